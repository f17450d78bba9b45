/*
 * Abstract base for a withdrawal screen. onCreate binds the balance, account, amount and button
 * views, wires their handlers, and finally calls the subclass's loadHomeData. homeBean is the
 * shared state: the withdraw-all and withdraw buttons read its balance, and the account row reads
 * its zfb value. onActivityResult writes a new zfb value back into it. The account row opens
 * ZfbAccountActivity for a result, and a withdrawal goes through ApiRequests.withdraw with
 * WithdrawSuccessCallback.
 */
package com.peltemex.ds.mine.wallet;

import androidx.annotation.Nullable;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.beans.WalletWithdrawHomeBean;
import com.peltemex.ds.view.CommonTitleBar;

import app.dialog.OneButtonDialog;
import app.mine.wallet.WithdrawAmountWatcher;
import app.mine.wallet.WithdrawSuccessCallback;
import app.api.ApiRequests;
import com.r0adkll.slidr.Slidr;

public abstract class WithdrawBaseActivity extends BaseActivity {

    /**
     * onActivityResult uses this code to recognise the reply from ZfbAccountActivity.
     */
    public static final int REQUEST_CODE_ZFB = 11;

    public TextView zfbAccountView;

    public View withdrawAllView;

    public View withdrawView;
    public TextView balanceView;

    public EditText moneyInput;

    /**
     * Public and null until assigned; while it is null the withdraw-all and withdraw buttons do
     * nothing.
     */
    public WalletWithdrawHomeBean homeBean;

    public Dialog explainDialog;
    public Dialog tipDialog;

    private void showWithdrawExplain() {
        // Built on the first tap and reused on later taps.
        if (null == explainDialog) {
            explainDialog = new OneButtonDialog(this)
                    .setTitleText("提现说明")
                    .setMessageText("1、提现将扣除2%手续费\n2、提现后24小时内到账\n3、切记要填支付宝帐号，不是昵称" +
                            "\n4、每次提现金额不能小于¥100")
                    .setOkText("我知道了");
        }
        explainDialog.show();
    }

    //供回调类访问
    public static View getWithdrawView(WithdrawBaseActivity activity) {
        return activity.withdrawView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_withdraw_activity);
        lockPortrait();
        initStatusBarPadding();
        Slidr.attach(this);

        CommonTitleBar toolbar;
        toolbar = findViewById(R.id.toolbar);
        toolbar.setRightTextViewClickable(true);
        toolbar.setRightTextViewClickListener(view -> showWithdrawExplain());

        zfbAccountView = findViewById(R.id.zfb_account);

        withdrawAllView = findViewById(R.id.withdraw_all);

        withdrawView = findViewById(R.id.withdraw);

        balanceView = findViewById(R.id.current_balance);

        moneyInput = findViewById(R.id.money);

        // Passes the current zfb value, or an empty string when homeBean is not set yet.
        findViewById(R.id.account_layout).setOnClickListener(v -> ZfbAccountActivity.startForResult(this,
                homeBean == null ? "" : homeBean.getZfb(), REQUEST_CODE_ZFB));

        withdrawAllView.setOnClickListener(v -> {
            if (homeBean == null) return;
            // The balance string is copied as is, and setText also fires WithdrawAmountWatcher.
            moneyInput.setText(homeBean.getBalance());
        });

        withdrawView.setOnClickListener(v -> {

            // Float.valueOf throws on empty or non-numeric text; homeBean is null-checked first,
            // as in the withdraw-all handler.
            if (homeBean == null) return;
            Float a = Float.valueOf(moneyInput.getText().toString());
            Float b = Float.valueOf(homeBean.getBalance());
            // The small tolerance absorbs float error. Example: balance "100" with input "100.5"
            // gives 100.5 - 0.0000001 > 100, so a toast is shown. Input "100" passes.
            if (a - 0.0000001 > b) {
                showLongToast("提现金额不能大于用户余额");
                return;
            }

            withdraw(moneyInput.getText().toString());
        });

        // The watcher gets the activity and can reach withdrawView through getWithdrawView.
        moneyInput.addTextChangedListener(new WithdrawAmountWatcher(this));

        loadHomeData();

    }

    /**
     * Called last in onCreate, after every view and listener is bound.
     */
    public abstract void loadHomeData();

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results carrying REQUEST_CODE_ZFB are handled; the label is updated even when
        // homeBean is still null.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_ZFB) {
                String zfbAccount = data.getStringExtra("account");
                if (homeBean != null) {
                    homeBean.setZfb(zfbAccount);
                }
                zfbAccountView.setText(zfbAccount);
            }
        }
    }

    public abstract String getAccountSummary();

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * 提现
     */
    private void withdraw(String money) {

        // The amount is sent as the raw text from the input field.
        ApiRequests.withdraw(getApplicationContext(), money, new WithdrawSuccessCallback(this, getApplicationContext()));
    }


}
