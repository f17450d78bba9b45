/*
 * Shows the wallet screen: the balance from the cached user, entries that open the other wallet
 * screens, and a dialog that exchanges balance for membership days. onCreate stops early and
 * finishes when there is no cached user. Otherwise it binds the views and starts the wallet-home
 * and exchange-day requests. Each request's callback receives this activity and reaches its views
 * and vipDayBean through the static accessors at the bottom. onResume then fetches user info again
 * on every resume.
 */
package com.peltemex.ds.mine.wallet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.beans.ExchangeVipDayBean;
import com.peltemex.ds.view.MoneyLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.gyf.immersionbar.ImmersionBar;
import app.base.GlobalData;
import app.dialog.OneButtonDialog;
import app.dialog.TwoButtonDialog;
import app.mine.wallet.WalletRefreshListener;
import app.mine.wallet.WalletUserInfoCallback;
import app.mine.wallet.WalletClearTextAction;
import app.mine.wallet.WalletHomeCallback;
import app.mine.wallet.WalletExchangeVipCallback;
import app.mine.wallet.WalletExpireDateCallback;
import app.api.ApiRequests;
import app.util2.DensityUtils;
import app.util2.TrackClick;
import com.r0adkll.slidr.Slidr;
import app.util.TextUtils2;

/**
 * 钱包
 *
 */
public class WalletActivity extends BaseActivity implements
        View.OnClickListener {

    public SmartRefreshLayout refreshLayout;

    public MoneyLayout moneyLayout;

    public View blueBackView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        lockPortrait();
        ImmersionBar.with(this)
                .reset()
                .statusBarColorInt(getResources().getColor(R.color.mainWhite))
                .statusBarDarkFont(true, 0.2f)
                .statusBarView(R.id.status_bar)
                .init();


        if (null == GlobalData.getUser(getApplicationContext())) {
            showShortToast("目前遇到一点小问题，我们会尽快解决");
            finish();
            return;
        }

        // Lets the user close the activity by swiping from the screen edge.
        Slidr.attach(this);

        refreshLayout = findViewById(R.id.smart_refresh_layout);
        moneyLayout = findViewById(R.id.money_layout);
        blueBackView = findViewById(R.id.blue_back1);
        moneyLayout.setTopText("账户余额");
        moneyLayout.setLeftText("今日商品");
        moneyLayout.setRightText("今日推广");

        // All eight entries share onClick, which tells them apart by view id.
        findViewById(R.id.wallet_account_flow).setOnClickListener(this::onClick);
        findViewById(R.id.wallet_charge).setOnClickListener(this::onClick);
        findViewById(R.id.wallet_delegate_charge).setOnClickListener(this::onClick);
        findViewById(R.id.wallet_member).setOnClickListener(this::onClick);
        findViewById(R.id.wallet_product_income).setOnClickListener(this::onClick);
        findViewById(R.id.wallet_video_income).setOnClickListener(this::onClick);
        findViewById(R.id.wallet_withdraw).setOnClickListener(this::onClick);
        findViewById(R.id.wallet_trading_rules).setOnClickListener(this::onClick);
        // The balance is shown from cached data at once, before any request returns.
        moneyLayout.setTopMoney(GlobalData.getUser(getApplicationContext()).getBalance());
        refreshLayout.setOnMultiPurposeListener(new WalletRefreshListener(this));

        //加载个人账户信息
        loadWalletInfo();

        //加载会员信息
        loadAccountInfo();
    }

    public void loadWalletInfo() {

        // The reply is handled by WalletHomeCallback, which gets both the activity and the
        // application context.
        ApiRequests.loadWalletHome(getApplicationContext(), new WalletHomeCallback(this, getApplicationContext()));

    }

    /**
     * Stays null until setVipDayBean assigns it; showExchangeDialog falls back to "0" days while
     * it is null.
     */
    public ExchangeVipDayBean vipDayBean;

    private void loadAccountInfo() {

        ApiRequests.loadExchangeVipDay(getApplicationContext(), new WalletExchangeVipCallback(this, getApplicationContext()));

    }

    private void showExchangeDialog() {
        // Example: before the exchange-day reply arrives the message reads "当前账户余额可兑换0天会员";
        // afterwards getDay is inserted verbatim.
        String day = "0";
        if (vipDayBean == null) {
            day = "0";
        } else {
            day = vipDayBean.getDay();
        }
        // Inflated without a parent because addContentView places it in the dialog, with 12 dp and
        // 24 dp converted to pixels.
        View view = LayoutInflater.from(this).inflate(R.layout.popup_exchange_membership_content, null);
        EditText edit = view.findViewById(R.id.edit);
        new TwoButtonDialog(this)
                .setTitleText("兑换会员")
                .setMessageText("当前账户余额可兑换" + day + "天会员")
                .setOkText("立即兑换")
                .addContentView(view, DensityUtils.dp2px(getApplicationContext(), 12), DensityUtils.dp2px(getApplicationContext(), 24))
                .setOkListener(v -> {
                    // Blank or whitespace-only input is rejected with a toast; otherwise
                    // exchangeDays receives the untrimmed text.
                    if (TextUtils.isEmpty(edit.getText().toString().trim())) {
                        showLongToast("兑换天数不能为空");
                        return;
                    }
                    exchangeDays(edit.getText().toString());
                })
                .setCallback(new WalletClearTextAction(this, edit))
                .show();
    }

    private void exchangeDays(String days) {//兑换天数

        // The day count is sent as a string; WalletExpireDateCallback handles the reply.
        ApiRequests.exchangeVipDays(getApplicationContext(), days, new WalletExpireDateCallback(this, getApplicationContext()));
    }

    /**
     * Reached from outside only through onExchangeSuccess, because this method is private.
     */
    private void showExchangeSuccess(String date) {//兑换成功

        new OneButtonDialog(this)
                .setTitleText("会员兑换成功")
                .setMessageText("会员到期：" + date).show();
    }

    public void refreshVipDay() {//刷新会员兑换天数

        // Unlike the other requests here, this one passes the activity itself rather than the
        // application context.
        ApiRequests.fetchUserInfo(this, new WalletUserInfoCallback(this, getApplicationContext()));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate.
        refreshVipDay();
    }

    @TrackClick
    @Override
    public void onClick(View v) {
        // Ids not listed fall to default and do nothing.
        switch (v.getId()) {
            case R.id.wallet_account_flow://账户流水
                TextUtils2.startActivityByClass(this, AccountFlowActivity.class);
                break;
            case R.id.wallet_charge://充值
                TextUtils2.startActivityByClass(this, ChargeActivity.class);
                break;
            case R.id.wallet_delegate_charge://代充
                TextUtils2.startActivityByClass(this, DelegateCharge1Activity.class);
                break;
            case R.id.wallet_member://会员
                // The member entry opens the exchange dialog here instead of starting another
                // activity.
                showExchangeDialog();
                break;
            case R.id.wallet_product_income://商品收益
                TextUtils2.startActivityByClass(this, ProductIncomeActivity.class);
                break;
            case R.id.wallet_video_income://视频收益
                TextUtils2.startActivityByClass(this, VideoIncomeActivity.class);
                break;
            case R.id.wallet_withdraw://提现
                TextUtils2.startActivityByClass(this, PersonalWithdrawActivity.class);
                break;
            case R.id.wallet_trading_rules://交易规则
                TextUtils2.startActivityByClass(this, DealRuleActivity.class);
                break;
            default:
                break;
        }
    }

    //供回调类访问
    public static View getBlueBackView(WalletActivity activity) {
        return activity.blueBackView;
    }

    public static MoneyLayout getMoneyLayout(WalletActivity activity) {
        return activity.moneyLayout;
    }

    public static SmartRefreshLayout getRefreshLayout(WalletActivity activity) {
        return activity.refreshLayout;
    }

    /**
     * Returns the bean it was given, so a caller can assign and use it in one expression.
     */
    public static ExchangeVipDayBean setVipDayBean(WalletActivity activity, ExchangeVipDayBean bean) {
        activity.vipDayBean = bean;
        return bean;
    }

    /**
     * Gives callbacks a way to show the private success dialog.
     */
    public static void onExchangeSuccess(WalletActivity activity, String date) {
        activity.showExchangeSuccess(date);
    }
}
