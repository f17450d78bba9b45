/*
 * Edits a zfb account. The field is prefilled from the "account" extra that startForResult
 * supplies, and the OK button submits the typed text through ApiRequests.saveZfbAccount.
 * ZfbAccountCallback receives this activity and the submitted text, and reaches okButton and the
 * account field through the static accessors.
 */
package com.peltemex.ds.mine.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;

import app.mine.wallet.ZfbAccountTextWatcher;
import app.mine.wallet.ZfbAccountCallback;
import app.api.ApiRequests;
import com.r0adkll.slidr.Slidr;

/**
 * 支付宝账户设置
 *
 */
public class ZfbAccountActivity extends BaseActivity {

    public EditText accountInput;

    public View okButton;

    public String account;

    //供回调类访问
    public static String getAccount(ZfbAccountActivity activity) {
        return activity.account;
    }

    public static View getOkButton(ZfbAccountActivity activity) {
        return activity.okButton;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zfb_account_edit);
        lockPortrait();
        initStatusBarPadding();
        accountInput = findViewById(R.id.edit);
        okButton = findViewById(R.id.ok);
        Slidr.attach(this);

        // Null if the activity is started without the extra; startForResult always supplies it.
        account = getIntent().getStringExtra("account");
        accountInput.setText(account);
        // Attached after setText, so the prefill does not fire the watcher.
        accountInput.addTextChangedListener(new ZfbAccountTextWatcher(this));

        okButton.setOnClickListener(v -> submitAccount(accountInput.getText().toString()));
    }

    /**
     * 提交支付宝账号
     */
    private void submitAccount(String account) {

        // The callback also gets the submitted text, so it can record or return it once saved.
        ApiRequests.saveZfbAccount(getApplicationContext(), account, new ZfbAccountCallback(this, getApplicationContext(), account));
    }

    public static String setAccount(ZfbAccountActivity activity, String account) {
        activity.account = account;
        return account;
    }

    /**
     * WithdrawBaseActivity calls this with REQUEST_CODE_ZFB and reads the "account" extra back in
     * its onActivityResult.
     */
    public static void startForResult(Activity activity, String account, int requestCode) {
        Intent intent = new Intent(activity, ZfbAccountActivity.class);
        intent.putExtra("account", account);
        activity.startActivityForResult(intent, requestCode);
    }
}
