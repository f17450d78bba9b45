/*
 * Runs a membership screen without a payment grid. The pay button opens a TwoButtonDialog, and on
 * OK it calls ApiRequests.openVip with the label of the selected price option. It shares the
 * layout, the config check and the expiry display with MemberActivity, and it fetches user info as
 * well as a separate member info request handled by DsMemberInfoCallback. onCreate adds no price
 * options; buildPriceOptionsOf exposes the builder to other classes, and until typeAdapter has
 * items the pay button does nothing.
 */
package com.peltemex.ds.mine.member;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.beans.DsConfigMemberInfoBean;
import com.peltemex.ds.view.CommonTitleBar;

import app.util.TextUtils2;
import app.api.ApiRequests;
import app.base.GlobalData;
import app.dialog.TwoButtonDialog;
import app.main.core.ui.member.DsMemberInfoCallback;
import app.mine.wallet.MemberTypeClickListener;
import app.main.core.ui.member.MemberOrderCallback;
import app.mine.wallet.BalanceCallback;
import com.r0adkll.slidr.Slidr;

import java.util.ArrayList;
import java.util.List;

public class MemberActivity1 extends BaseActivity {

    /**
     * One-based member type. onCreate subtracts 1 from it to get the initially selected cell.
     */
    public static final String MEMBER_TYPE_EXTRA = "EXTRA_MEMBER_TYPE";
    public static final int DEFAULT_MEMBER_TYPE = 1, ALTERNATE_MEMBER_TYPE = 2;

    public TextView payNowButton;
    public TextView expireDateView;
    /**
     * Exposed through getBalanceView; nothing in this file sets its text.
     */
    public TextView balanceView;
    public int memberType;
    public MemberOptionAdapter typeAdapter;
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
        expireDateView = findViewById(R.id.member_expire_date);
        balanceView = findViewById(R.id.balance);
        // Runs before the config check because it only needs the VIP level and user from
        // GlobalData.
        refreshExpireDate();
        // Returning here leaves typeAdapter and payNowButton null.
        if (GlobalData.getConfig(getApplicationContext()) == null) {
            this.showShortToast("\u76ee\u524d\u5145\u503c\u9047\u5230\u4e00\u70b9\u5c0f\u95ee\u9898\uff0c\u6211\u4eec\u4f1a\u5c3d\u5feb\u89e3\u51b3");
            finish();
            return;
        }
        Slidr.attach(this);
        typeAdapter = new MemberOptionAdapter(this, R.layout.single_text, new ArrayList<>(), false);
        typeGrid.setAdapter(typeAdapter);
        typeGrid.setOnItemClickListener(new MemberTypeClickListener(this));
        memberType = getIntent().getIntExtra(MEMBER_TYPE_EXTRA, DEFAULT_MEMBER_TYPE);
        // Selects the cell for the type while the adapter is still empty.
        typeAdapter.setSelectedPosition(memberType - 1);

        payNowButton = findViewById(R.id.pay_now);
        payNowButton.setOnClickListener(view -> {
            // Guards against an empty grid, since getItem would fail with no items.
            if (typeAdapter.getCount() <= 0) {
                return;
            }
            TwoButtonDialog twoButtonDialog = new TwoButtonDialog(this);
            twoButtonDialog.setTitleText("");
            twoButtonDialog.setMessageText("\u786e\u8ba4\u5f00\u901a\u4f1a\u5458\uff1f");
            // The selected item is read when OK is pressed, not when the dialog opens, so a change
            // made in between counts.
            twoButtonDialog.setOkListener(
                    v -> requestMemberOrder(typeAdapter.getItem(typeAdapter.getSelectedPosition()).label))
                    .show();
        });
        // Both calls only start requests, and their replies go to callbacks built with this
        // activity.
        loadMemberInfo();
        loadBalance();
    }

    public static MemberOptionAdapter getTypeAdapter(MemberActivity1 activity) {
        return activity.typeAdapter;
    }

    public static TextView getPayNowButton(MemberActivity1 activity) {
        return activity.payNowButton;
    }

    public static void runRefreshExpireDate(MemberActivity1 activity) {
        activity.refreshExpireDate();
    }

    public static TextView getBalanceView(MemberActivity1 activity) {
        return activity.balanceView;
    }

    public static void runLoadMemberInfo(MemberActivity1 activity) {
        activity.loadMemberInfo();
    }

    /**
     * Returns a raw List of MemberOption so outside classes can build the options from a
     * DsConfigMemberInfoBean.
     */
    public static List buildPriceOptionsOf(MemberActivity1 activity, DsConfigMemberInfoBean configMemberInfoBean) {
        return activity.buildPriceOptions(configMemberInfoBean);
    }

    /**
     * List order fixes the grid positions: 0 month1, 1 year1, 2 month2, 3 year2, 4 month3, 5
     * year3, 6 month6, 7 year6. Labels are the bean's strings unchanged.
     */
    private List<MemberOption> buildPriceOptions(DsConfigMemberInfoBean configMemberInfoBean) {
        List<MemberOption> priceOptions = new ArrayList<>();
        MemberOption july = new MemberOption();
        july.label = configMemberInfoBean.getMonth1();
        july.suffix = "";
        priceOptions.add(july);
        MemberOption four = new MemberOption();
        four.label = configMemberInfoBean.getYear1();
        four.suffix = "";
        priceOptions.add(four);
        MemberOption detail = new MemberOption();
        detail.label = configMemberInfoBean.getMonth2();
        detail.suffix = "";
        priceOptions.add(detail);
        MemberOption helly = new MemberOption();
        helly.label = configMemberInfoBean.getYear2();
        helly.suffix = "";
        priceOptions.add(helly);
        MemberOption six = new MemberOption();
        six.label = configMemberInfoBean.getMonth3();
        six.suffix = "";
        priceOptions.add(six);
        MemberOption golly = new MemberOption();
        golly.label = configMemberInfoBean.getYear3();
        golly.suffix = "";
        priceOptions.add(golly);
        MemberOption eight = new MemberOption();
        eight.label = configMemberInfoBean.getMonth6();
        eight.suffix = "";
        priceOptions.add(eight);
        MemberOption folly = new MemberOption();
        folly.label = configMemberInfoBean.getYear6();
        folly.suffix = "";
        priceOptions.add(folly);
        return priceOptions;
    }

    private void loadMemberInfo() {
        ApiRequests.fetchUserInfo(this, new BalanceCallback(this, getApplicationContext()));
    }

    private void loadBalance() {
        ApiRequests.fetchDsMemberInfo(this, new DsMemberInfoCallback(this, getApplicationContext()));
    }

    /**
     * The price label is sent to openVip unchanged as the money argument.
     */
    private void requestMemberOrder(String money) {
        ApiRequests.openVip(this, money, new MemberOrderCallback(this, getApplicationContext()));
    }

    /**
     * A string comparison: a level "2" shows the VIP end date, and "0" clears the view.
     */
    private void refreshExpireDate() {
        if (GlobalData.getVipLevel(getApplicationContext()).compareTo("1") >= 0) {
            expireDateView.setText(GlobalData.getUser(getApplicationContext()).getVip_end());
        } else {
            expireDateView.setText("");
        }
    }

    /**
     * Same behaviour as ChargeOptionAdapter: one selected position, -1 meaning none, and a static
     * layout id set by each constructor.
     */
    public static class MemberOptionAdapter extends ArrayAdapter<MemberOption> {
        public static int layoutResId;
        public int selectedPosition = -1, highlightPosition = -1;
        public boolean showIcons;

        public MemberOptionAdapter(Context context, int resId, List<MemberOption> list,
                                   boolean showIcons) {
            super(context, resId, list);
            layoutResId = resId;
            this.showIcons = showIcons;
        }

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
            MemberOption option = getItem(position);
            if (!showIcons) {
                viewHolder.descriptionView.setText(option.label + "" + option.suffix + "");
            } else {
                if (option.iconRes != 0) {
                    Drawable iconDrawable =
                            getContext().getResources().getDrawable(option.iconRes);
                    iconDrawable.setBounds(0, 0, iconDrawable.getIntrinsicWidth(),
                            iconDrawable.getIntrinsicHeight());
                    viewHolder.descriptionView.setCompoundDrawables(iconDrawable, null, null, null);
                }
                viewHolder.descriptionView.setText(option.suffix);
            }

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

    /**
     * A plain value holder. label is used for both the cell text and the openVip amount.
     */
    public static class MemberOption {
        public String label;
        public String suffix;
        public int iconRes;
    }
}
