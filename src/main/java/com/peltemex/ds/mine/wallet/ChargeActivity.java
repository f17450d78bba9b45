/*
 * Top-up screen with two grids and a pay button. One grid offers fixed amounts plus a
 * custom-amount cell, the other offers two payment channels, and the pay button creates an order
 * on the chosen channel for the chosen amount. The selections live in the two ChargeOptionAdapter
 * instances, and an amount typed into the dialog is kept in customAmount. Order callbacks can
 * register a PayResultListener through startPayListening; the listener shows the outcome, logs a
 * stat event on success, schedules ChargeFinishTask and removes itself from PayCallbackManager.
 * The static accessors let those listener and callback classes reach private state and methods.
 */
package com.peltemex.ds.mine.wallet;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.gyf.immersionbar.ImmersionBar;
import app.base.GlobalData;
import app.dialog.TwoButtonDialog;
import app.mine.wallet.AlipayChargeCallback;
import app.mine.wallet.BalanceCallback;
import app.mine.wallet.ChargeFinishTask;
import app.mine.wallet.ChargeRefreshListener;
import app.mine.wallet.CustomAmountDismissListener;
import app.mine.wallet.MemberTypeClickListener;
import app.mine.wallet.PayTypeClickListener;
import app.mine.wallet.WechatChargeCallback;
import app.api.ApiRequests;
import app.util.TextUtils2;
import app.util2.DensityUtils;
import pay.PayCallbackManager;
import pay.PayListener;
import com.r0adkll.slidr.Slidr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChargeActivity extends BaseActivity {

    public static final String EXTRA_MEMBER_TYPE = "EXTRA_MEMBER_TYPE";
    /**
     * Despite its name, this grid shows the money amounts from createAmountItems.
     */
    public GridView memberTypeGrid;
    public GridView payTypeGrid;
    public SmartRefreshLayout refreshLayout;
    /**
     * Adapter for the amount grid; its selected position decides which amount the pay button
     * charges.
     */
    public ChargeOptionAdapter optionAdapter;
    public TextView payButton;
    public TextView expireDateView;

    public static final int MODE_MONEY = 1;
    public static final int MODE_MEMBER = 2;

    public int chargeMode;

    /**
     * Set only by the custom-amount dialog after a value passes the 1..2000 check, and read only
     * when the custom cell is selected.
     */
    public String customAmount = "";

    /**
     * One grid cell: amount cells use amount and custom, while payment cells use iconRes and
     * title.
     */
    public static class ChargeOption {
        public int iconRes;
        public String title;
        public String amount;
        public String extra;
        public boolean custom = false;
    }

    /**
     * Order matters: index 0 is the WeChat-icon entry and index 1 the Alipay-icon entry, and the
     * pay button treats selected position 0 as WeChat and any other position as Alipay.
     */
    private List<ChargeOption> createPayItems() {
        List<ChargeOption> items = new ArrayList<>();

        ChargeOption pi1 = new ChargeOption();
        pi1.iconRes = R.mipmap.wechat;
        pi1.title = "";
        items.add(pi1);

        ChargeOption pi2 = new ChargeOption();
        pi2.iconRes = R.mipmap.alipay;
        pi2.title = "";
        items.add(pi2);

        return items;
    }

    /**
     * Seven fixed amounts come first, then the custom cell at position 7; that cell's amount field
     * stays empty because the entered value is held in customAmount.
     */
    private List<ChargeOption> createAmountItems() {
        List<ChargeOption> items = new ArrayList<>();
        ChargeOption pi = new ChargeOption();
        pi.amount = "10";
        items.add(pi);

        pi = new ChargeOption();
        pi.amount = "20";
        items.add(pi);

        pi = new ChargeOption();
        pi.amount = "30";
        items.add(pi);

        pi = new ChargeOption();
        pi.amount = "50";
        items.add(pi);

        pi = new ChargeOption();
        pi.amount = "100";
        items.add(pi);

        pi = new ChargeOption();
        pi.amount = "150";
        items.add(pi);
        
        pi = new ChargeOption();
        pi.amount = "200";
        items.add(pi);

        pi = new ChargeOption();
        pi.amount = "";
        pi.custom = true;
        items.add(pi);

        return items;
    }

    /**
     * Reloads user info; BalanceCallback is given this activity.
     */
    private void loadAccount() {
        ApiRequests.fetchUserInfo(this, new BalanceCallback(this, getApplicationContext()));
    }

    // Accessors used by the listener and callback classes.
    public static ChargeOptionAdapter getOptionAdapter(ChargeActivity activity) {
        return activity.optionAdapter;
    }

    public static TextView getPayButton(ChargeActivity activity) {
        return activity.payButton;
    }

    /**
     * Lets outside classes trigger the private loadAccount.
     */
    public static void reloadAccount(ChargeActivity activity) {
        activity.loadAccount();
    }

    public static TextView getExpireDateView(ChargeActivity activity) {
        return activity.expireDateView;
    }

    /**
     * Entry point for click listeners to open the custom-amount dialog for the given cell
     * position.
     */
    public static void openCustomAmountDialog(ChargeActivity activity, int position) {
        activity.showCustomAmountDialog(position);
    }

    /**
     * Shared by both grids; showIcon chooses between amount-text cells and icon-plus-title cells.
     */
    public static class ChargeOptionAdapter extends ArrayAdapter<ChargeOption> {
        /**
         * Static, so each new instance overwrites it with its own resource; both grids here pass
         * R.layout.single_text, so they inflate the same layout.
         */
        public static int layoutResId;
        /**
         * -1 means no selection; onCreate sets both grids to 0.
         */
        public int selectedPosition = -1;
        public int lastPosition = -1;
        public boolean showIcon;

        public ChargeOptionAdapter(Context context, int resource, List<ChargeOption> objects, boolean showIcon) {
            super(context, resource, objects);
            layoutResId = resource;
            this.showIcon = showIcon;
        }

        /**
         * Redraws every cell so only the new selection gets the bordered background.
         */
        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }

        private static class DescriptionHolder {
            public TextView descriptionView;
        }

        /**
         * Reuses convertView and its cached holder when the grid recycles a cell, and inflates
         * only for new cells.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            DescriptionHolder holder;
            View view;
            if (null == convertView) {
                view = LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
                holder = new DescriptionHolder();
                holder.descriptionView = view.findViewById(R.id.description);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (DescriptionHolder) view.getTag();
            }

            ChargeOption item = getItem(position);

            if (!showIcon) {
                if (item.custom) {
                    holder.descriptionView.setText(item.amount);
                } else {
                    holder.descriptionView.setText(item.amount + "");
                }
            } else {
                // The icon sits left of the title; setBounds to its intrinsic size is needed
                // because setCompoundDrawables draws with whatever bounds the drawable already
                // has.
                Drawable d = getContext().getResources().getDrawable(item.iconRes);
                d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                holder.descriptionView.setCompoundDrawables(d, null, null, null);
                holder.descriptionView.setText(item.title);

            }

            // The background is set in both branches because a recycled view would otherwise keep
            // a stale border.
            if (position == selectedPosition) {
                view.setBackgroundResource(R.drawable.bg_card_border);
            } else {
                view.setBackgroundResource(R.drawable.bg_card);
            }
            return view;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }
    }

    /**
     * Only pull-to-refresh is enabled; its listener is given this activity.
     */
    private void setupRefresh() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new ChargeRefreshListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.charge_activity);
        lockPortrait();
        ImmersionBar.with(this).reset().statusBarColorInt(getResources().getColor(R.color.mainWhite)).statusBarDarkFont(true, 0.2F).statusBarView(R.id.status_bar).init();
        Slidr.attach(this);

        memberTypeGrid = findViewById(R.id.member_type_grid);
        payTypeGrid = findViewById(R.id.pay_grid);
        refreshLayout = findViewById(R.id.smart_refresh_layout);
        payButton = findViewById(R.id.pay_now);
        expireDateView = findViewById(R.id.member_expire_date);
        // Filled from the user cached in GlobalData, not from a request.
        expireDateView.setText(GlobalData.getUser(getApplicationContext()).getBalance() + "");

        List<ChargeOption> moneyItems = createAmountItems();
        optionAdapter = new ChargeOptionAdapter(this, R.layout.single_text, moneyItems, false);
        memberTypeGrid.setAdapter(optionAdapter);
        memberTypeGrid.setOnItemClickListener(new MemberTypeClickListener(this));
        // The first amount ("10") is preselected, so the pay button has an amount before any
        // click.
        optionAdapter.setSelectedPosition(0);

        final ChargeOptionAdapter payAdapter = new ChargeOptionAdapter(this, R.layout.single_text, createPayItems(), true);
        payTypeGrid.setAdapter(payAdapter);
        payTypeGrid.setOnItemClickListener(new PayTypeClickListener(this, payAdapter));
        // Channel 0 is preselected, so with no click the pay button goes to chargeWechat.
        payAdapter.setSelectedPosition(0);
        // The button label starts from the first amount, matching the preselected cell.
        payButton.setText(TextUtils2.newBuilder("")
                .append(moneyItems.get(0).amount).append("")
                .toString());

        // The amount is customAmount when the custom cell is selected, and otherwise that cell's
        // amount; e.g. selected cell 3 gives "50", and channel 1 then calls chargeAlipay("50").
        payButton.setOnClickListener(v -> {
            String amount;
            ChargeOption chargeOption = optionAdapter.getItem(optionAdapter.getSelectedPosition());
            if (chargeOption.custom) {
                amount = customAmount;
            } else {
                amount = optionAdapter.getItem(optionAdapter.getSelectedPosition()).amount;
            }
            // Position 0 is the WeChat entry from createPayItems; any other selection goes to
            // Alipay.
            if (payAdapter.getSelectedPosition() == 0) {
                chargeWechat(amount);
            } else {
                chargeAlipay(amount);
            }
        });

        setupRefresh();
    }

    /**
     * position is the custom cell's index; the selection moves there only after a value is
     * accepted.
     */
    private void showCustomAmountDialog(final int position) {
        View view = LayoutInflater.from(this).inflate(R.layout.popup_custome_money_content, null);
        EditText editText = view.findViewById(R.id.edit);
        new TwoButtonDialog(this)
                .setTitleText("")
                .setMessageText("\u8bf7\u8f93\u5165\u81ea\u5b9a\u4e49\u91d1\u989d")
                .setOkText("")
                .addContentView(view, DensityUtils.dp2px(getApplicationContext(), 12.0F), DensityUtils.dp2px(getApplicationContext(), 24.0F))
                .setValidator(() -> {
                    // Returning false rejects the entry; returning true records the amount, the
                    // selection and the button label.
                    try {
                        String s = editText.getText().toString().trim();
                        // Integer.valueOf throws on blank or non-numeric text, which falls into
                        // the catch and rejects the entry.
                        int i = Integer.valueOf(s);
                        // Accepted range is 1..2000 inclusive: "2000" passes, while "0" and "2001"
                        // show a toast and fail.
                        if (i < 1 || i > 2000) {
                            showLongToast("");
                            return false;
                        }
                        // Stores the trimmed text as typed, so " 50 " is saved as "50" and "050"
                        // is saved as "050".
                        customAmount = s;
                        // Because the selection changes only after validation, a cancelled or
                        // rejected dialog leaves the previous selection in place.
                        optionAdapter.setSelectedPosition(position);
                        payButton.setText("" + s + "");
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    return false;
                })
                .setCancelListener(new CustomAmountDismissListener(this, editText))
                .show();
    }

    /**
     * The callback is also given the amount.
     */
    private void chargeAlipay(String amount) {
        ApiRequests.createAlipayOrder(getApplicationContext(),
                amount, "1", new AlipayChargeCallback(this, getApplicationContext(), amount));
    }

    private void chargeWechat(String amount) {
        ApiRequests.createWxOrder(getApplicationContext(),
                amount, "1", new WechatChargeCallback(this, getApplicationContext(), amount));
    }

    /**
     * Non-static, so it can call the activity's toast, setResult and context methods; it keeps a
     * reference to the activity until it is removed from PayCallbackManager.
     */
    public class PayResultListener implements PayListener {

        public String money;
        public boolean wechat;

        public PayResultListener(String money, boolean wechat) {
            this.money = money;
            this.wechat = wechat;
        }

        /**
         * Gives holders of the listener, such as ChargeFinishTask, a way to reach the enclosing
         * activity.
         */
        public ChargeActivity getActivity() {
            return ChargeActivity.this;
        }

        /**
         * Each outcome removes this listener from the manager, so it handles one result and then
         * drops its activity reference.
         */
        @Override
        public void onCancel() {
            showLongToast("");
            PayCallbackManager.getInstance(getApplicationContext()).removeListener(this);
        }

        @Override
        public void onSuccess() {
            showLongToast("");
            // RESULT_OK is set before the delayed task runs.
            setResult(RESULT_OK);

            // Stat event extras: the charged amount and the user id.
            Map<String, String> ext = new HashMap<>();
            ext.put("money", money);
            ext.put("uid", GlobalData.getUid(getApplicationContext()));

            if (wechat) {
                StatService.onEvent(getApplicationContext(),
                        "STAT_EVENT_WECHAT_CHARGE_OK", "\u5fae\u4fe1\u672c\u5730\u5145\u503c\u6210\u529f", 1, ext);
            } else {
                StatService.onEvent(getApplicationContext(),
                        "STAT_EVENT_ALIPAY_CHARGE_OK", "\u652f\u4ed8\u5b9d\u672c\u5730\u5145\u503c\u6210\u529f", 1, ext);
            }

            // Handler() binds to the current thread's looper; ChargeFinishTask runs on it one
            // second later.
            new Handler().postDelayed(new ChargeFinishTask(this), 1000L);

            PayCallbackManager.getInstance(getApplicationContext()).removeListener(this);
        }

        @Override
        public void onFailure() {
            showLongToast("");
            PayCallbackManager.getInstance(getApplicationContext()).removeListener(this);
        }
    }

    /**
     * Static entry for order callbacks; each call adds a new listener.
     */
    public static void startPayListening(ChargeActivity activity, String money, boolean wechat) {
        activity.registerPayListener(money, wechat);
    }

    private void registerPayListener(String money, boolean wechat) {
        PayCallbackManager.getInstance(getApplicationContext()).addListener(new PayResultListener(money, wechat));
    }

}
