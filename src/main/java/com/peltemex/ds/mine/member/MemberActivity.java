/*
 * Runs a membership purchase screen. One grid lists price options taken from the app config,
 * another lists two payment methods, and the pay button starts a WeChat or Alipay order for the
 * label of the selected price. onCreate stops early with a toast when GlobalData has no config,
 * because loadPriceOptions reads prices from it. Order replies go to callback classes in
 * app.mine.wallet. A PayResultListener registered with the shared PayCallbackManager removes
 * itself after a success, failure or cancel. On success it sets RESULT_OK and posts a
 * ChargeFinishTask one second later.
 */
package com.peltemex.ds.mine.member;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.beans.ConfigMemberInfoBean;
import com.peltemex.ds.view.CommonTitleBar;

import app.util.TextUtils2;
import app.api.ApiRequests;
import app.base.GlobalData;
import pay.PayCallbackManager;
import pay.PayListener;
import app.mine.wallet.AlipayChargeCallback;
import app.mine.wallet.ChargeFinishTask;
import app.mine.wallet.BalanceCallback;
import app.mine.wallet.MemberTypeClickListener;
import app.mine.wallet.PayTypeClickListener;
import app.mine.wallet.WechatChargeCallback;
import com.r0adkll.slidr.Slidr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberActivity extends BaseActivity {

    /**
     * Int extra holding a one-based member type. onCreate subtracts 1 from it to get the initially
     * selected grid cell.
     */
    public static final String MEMBER_TYPE_EXTRA = "EXTRA_MEMBER_TYPE";
    public static final int DEFAULT_MEMBER_TYPE = 1, ALTERNATE_MEMBER_TYPE = 2;

    /**
     * Starts empty and is filled by loadPriceOptions. The pay button reads its selected item.
     */
    public ChargeOptionAdapter typeAdapter;
    public GridView payGrid;
    public TextView payNowButton;
    public TextView expireDateView;
    public int memberType;
    public GridView typeGrid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.member_activity);
        lockPortrait();
        initStatusBarPadding();
        CommonTitleBar commonTitleBar = findViewById(R.id.toolbar);
        commonTitleBar.setRightTextViewClickable(true);
        commonTitleBar.setRightTextViewClickListener(
                view -> TextUtils2.startActivityByClass(this, MemberRightsActivity.class));
        typeGrid = findViewById(R.id.member_type_grid);
        payGrid = findViewById(R.id.pay_grid);
        expireDateView = findViewById(R.id.member_expire_date);
        // Runs before the config check because it only needs the VIP level and user from
        // GlobalData.
        refreshExpireDate();
        // When this branch returns, nothing below runs, so the adapters and payNowButton stay
        // null.
        if (GlobalData.getConfig(getApplicationContext()) == null) {
            this.showShortToast("\u76ee\u524d\u5145\u503c\u9047\u5230\u4e00\u70b9\u5c0f\u95ee\u9898\uff0c\u6211\u4eec\u4f1a\u5c3d\u5feb\u89e3\u51b3");
            finish();
            return;
        }
        Slidr.attach(this);
        typeAdapter = new ChargeOptionAdapter(this, R.layout.single_text, new ArrayList<>(), false);
        typeGrid.setAdapter(typeAdapter);
        typeGrid.setOnItemClickListener(new MemberTypeClickListener(this));
        memberType = getIntent().getIntExtra(MEMBER_TYPE_EXTRA, DEFAULT_MEMBER_TYPE);
        // The default type 1 selects position 0. The selection is set while the adapter is still
        // empty and takes effect once loadPriceOptions adds items.
        typeAdapter.setSelectedPosition(memberType - 1);

        // With showIcons true, this adapter renders each cell as an icon plus its suffix.
        ChargeOptionAdapter payAdapter =
                new ChargeOptionAdapter(this, R.layout.single_text, buildPaymentOptions(), true);
        payGrid.setAdapter(payAdapter);
        payGrid.setOnItemClickListener(new PayTypeClickListener(this, payAdapter));
        // Preselects position 0, the first entry of buildPaymentOptions.
        payAdapter.setSelectedPosition(0);
        payNowButton = findViewById(R.id.pay_now);
        payNowButton.setOnClickListener(view -> {
            // When no price options are loaded, a click does nothing.
            if (typeAdapter.getCount() <= 0) {
                return;
            }
            // The price label itself is sent as the order amount. Example: with position 1
            // selected, the amount is the string from getYear1.
            ChargeOption selectedType = typeAdapter.getItem(typeAdapter.getSelectedPosition());
            String payAmount = selectedType.label;
            // Position 0 of the payment grid is WeChat, the other one Alipay
            if (payAdapter.getSelectedPosition() == 0) {
                requestWechatOrder(payAmount);
            } else {
                requestAlipayOrder(payAmount);
            }
        });
        // loadPriceOptions fills the grid right away from the config, while loadMemberInfo only
        // starts a request.
        loadMemberInfo();
        loadPriceOptions();
    }

    public static ChargeOptionAdapter getTypeAdapter(MemberActivity activity) {
        return activity.typeAdapter;
    }

    public static TextView getPayNowButton(MemberActivity activity) {
        return activity.payNowButton;
    }

    public static void runRefreshExpireDate(MemberActivity activity) {
        activity.refreshExpireDate();
    }

    public static void runLoadMemberInfo(MemberActivity activity) {
        activity.loadMemberInfo();
    }

    /**
     * Forwards to the private addPaymentListener. In this file it is the only way to reach it.
     */
    public static void runAddPaymentListener(MemberActivity activity, String amount, boolean wechatPay) {
        activity.addPaymentListener(amount, wechatPay);
    }

    /**
     * The list order must match the pay button check, where index 0 means WeChat. Labels stay null
     * because icon mode shows only the icon and suffix.
     */
    private List<ChargeOption> buildPaymentOptions() {
        ArrayList<ChargeOption> payments = new ArrayList<>();
        ChargeOption wechat = new ChargeOption();
        wechat.iconRes = R.mipmap.wechat;
        wechat.suffix = "";
        payments.add(wechat);

        ChargeOption alipay = new ChargeOption();
        alipay.iconRes = R.mipmap.alipay;
        alipay.suffix = "";
        payments.add(alipay);
        return payments;
    }

    /**
     * The config is known to be non-null here because onCreate returned earlier otherwise. The
     * button text comes from item 0, so it shows the first price whatever memberType preselected.
     */
    private void loadPriceOptions() {
        ConfigMemberInfoBean configMemberInfoBean = GlobalData.getConfig(this).getPrice();
        List<ChargeOption> priceOptions = buildPriceOptions(configMemberInfoBean);
        typeAdapter.addAll(priceOptions);

        payNowButton.setText(
                TextUtils2.newBuilder("").append(typeAdapter.getItem(0).label).append("").toString());
    }

    /**
     * List order fixes the grid positions: 0 month1, 1 year1, 2 month2, 3 year2, 4 month3, 5
     * year3, 6 month6, 7 forever. Each label is the bean's string unchanged, and it serves both as
     * the cell text and as the order amount.
     */
    private List<ChargeOption> buildPriceOptions(ConfigMemberInfoBean priceHolder) {
        List<ChargeOption> priceOptions = new ArrayList<>();
        ChargeOption june = new ChargeOption();
        june.label = priceHolder.getMonth1();
        june.suffix = "";
        priceOptions.add(june);
        ChargeOption nine = new ChargeOption();
        nine.label = priceHolder.getYear1();
        nine.suffix = "";
        priceOptions.add(nine);
        ChargeOption single = new ChargeOption();
        single.label = priceHolder.getMonth2();
        single.suffix = "";
        priceOptions.add(single);
        ChargeOption pile = new ChargeOption();
        pile.label = priceHolder.getYear2();
        pile.suffix = "";
        priceOptions.add(pile);
        ChargeOption sodium = new ChargeOption();
        sodium.label = priceHolder.getMonth3();
        sodium.suffix = "";
        priceOptions.add(sodium);
        ChargeOption plate = new ChargeOption();
        plate.label = priceHolder.getYear3();
        plate.suffix = "";
        priceOptions.add(plate);
        ChargeOption detect = new ChargeOption();
        detect.label = priceHolder.getMonth6();
        detect.suffix = "";
        priceOptions.add(detect);
        ChargeOption paye = new ChargeOption();
        paye.label = priceHolder.getForever();
        paye.suffix = "";
        priceOptions.add(paye);

        return priceOptions;
    }

    /**
     * Requests user info, and the reply goes to a BalanceCallback built with this activity.
     */
    private void loadMemberInfo() {
        ApiRequests.fetchUserInfo(this, new BalanceCallback(this, getApplicationContext()));
    }

    /**
     * Passes the amount and "0" to createAlipayOrder. The callback also keeps the amount.
     */
    private void requestAlipayOrder(String payAmount) {
        ApiRequests.createAlipayOrder(getApplicationContext(), payAmount, "0",
                new AlipayChargeCallback(this, getApplicationContext(), payAmount));
    }

    private void requestWechatOrder(String payAmount) {
        ApiRequests.createWxOrder(getApplicationContext(), payAmount, "0",
                new WechatChargeCallback(this, getApplicationContext(), payAmount));
    }

    /**
     * Each call adds a new listener to the shared manager, and that listener removes itself after
     * its first outcome.
     */
    private void addPaymentListener(String amount, boolean wechatPay) {
        PayCallbackManager.getInstance(this.getApplicationContext())
            .addListener(new PayResultListener(amount, wechatPay));
    }

    /**
     * The level is compared as a string, not a number. Example: "2".compareTo("1") is positive, so
     * the VIP end date is shown, while "0" gives a negative result and clears the view.
     */
    private void refreshExpireDate() {
        if (GlobalData.getVipLevel(getApplicationContext()).compareTo("1") >= 0) {
            expireDateView.setText(GlobalData.getUser(getApplicationContext()).getVip_end());
        } else {
            expireDateView.setText("");
        }
    }

    /**
     * An ArrayAdapter that tracks one selected position, with -1 meaning none. layoutResId is
     * static, so the most recently constructed adapter sets the layout all instances inflate; both
     * adapters here pass single_text.
     */
    public static class ChargeOptionAdapter extends ArrayAdapter<ChargeOption> {
        public static int layoutResId;
        public int selectedPosition = -1, highlightPosition = -1;
        public boolean showIcons;

        public ChargeOptionAdapter(Context context, int resId, List<ChargeOption> list,
                                   boolean showIcons) {
            super(context, resId, list);
            layoutResId = resId;
            this.showIcons = showIcons;
        }

        /**
         * notifyDataSetChanged makes the visible cells rebind, so the selection border moves at
         * once.
         */
        public void setSelectedPosition(int position) {
            selectedPosition = position;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView =
                        LayoutInflater.from(getContext()).inflate(layoutResId, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.descriptionView = convertView.findViewById(R.id.description);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            ChargeOption option = getItem(position);
            // Text mode shows the label followed by the suffix. Icon mode shows the icon, when one
            // is set, and the suffix only.
            if (!showIcons) {
                viewHolder.descriptionView.setText(option.label + "" + option.suffix + "");
            } else {
                if (option.iconRes != 0) {
                    // setCompoundDrawables uses the drawable's own bounds, so they are set to the
                    // intrinsic size first or the icon would not appear.
                    Drawable iconDrawable =
                            getContext().getResources().getDrawable(option.iconRes);
                    iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(),
                            iconDrawable.getIntrinsicHeight());
                    viewHolder.descriptionView.setCompoundDrawables(iconDrawable, null, null, null);
                }
                viewHolder.descriptionView.setText(option.suffix);
            }

            // The background is set on every call because a recycled view keeps the background of
            // the cell it last showed.
            if (position == selectedPosition) {
                convertView.setBackgroundResource(R.drawable.bg_card_border);
            } else {
                convertView.setBackgroundResource(R.drawable.bg_card);
            }
            return convertView;
        }

        private static class ViewHolder {
            public TextView descriptionView;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }
    }

    public static class ChargeOption {
        public String label;
        public String suffix;
        public int iconRes;
    }

    /**
     * An inner class, so its callbacks can reach the activity's toast, result and context. amount
     * and wechatPay are kept for the statistics event sent on success.
     */
    public class PayResultListener implements PayListener {
        public String amount;
        public boolean wechatPay;

        public PayResultListener(String amount, boolean wechatPay) {
            this.amount = amount;
            this.wechatPay = wechatPay;
        }

        public MemberActivity getActivity() {
            return MemberActivity.this;
        }

        @Override
        public void onFailure() {
            MemberActivity.this.showLongToast("");
            // Removing itself lets the manager drop this listener once it has reported an outcome.
            PayCallbackManager.getInstance(MemberActivity.this.getApplicationContext()).removeListener(this);
        }

        @Override
        public void onSuccess() {
            MemberActivity.this.showLongToast("");
            MemberActivity.this.setResult(Activity.RESULT_OK);
            // The event carries the amount and the user id. The event id depends on wechatPay.
            Map<String, String> eventData = new HashMap<>();
            eventData.put("money", amount);
            eventData.put("uid", GlobalData.getUid(getApplicationContext()));
            if (wechatPay) {
                StatService.onEvent(getApplicationContext(), "STAT_EVENT_WECHAT_CHARGE_OK",
                        "\u5fae\u4fe1\u672c\u5730\u5f00\u901a\u4f1a\u5458\u6210\u529f", 1, eventData);
            } else {
                StatService.onEvent(getApplicationContext(), "STAT_EVENT_ALIPAY_CHARGE_OK",
                        "\u652f\u4ed8\u5b9d\u672c\u5730\u5f00\u901a\u4f1a\u5458\u6210\u529f", 1, eventData);
            }
            // new Handler() binds to the looper of the thread calling onSuccess, and the task runs
            // 1000 ms later with this listener.
            new Handler().postDelayed(new ChargeFinishTask(this), 1000);
            PayCallbackManager.getInstance(MemberActivity.this.getApplicationContext()).removeListener(this);
        }

        @Override
        public void onCancel() {
            MemberActivity.this.showLongToast("");
            PayCallbackManager.getInstance(MemberActivity.this.getApplicationContext()).removeListener(this);
        }
    }
}
