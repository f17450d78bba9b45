/*
 * Resets a password on the shared login layout, using SMS type "2". It hides the agreement and
 * login-link sections and relabels the title and button. Submitting sends the mobile, code and new
 * password. Because the agreement layout is gone, isAgreed is always true and the button is
 * enabled after any field edit.
 */
package com.peltemex.ds.login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import app.api.ApiRequests;
import app.login.ForgetPasswordCallback;

public class ForgetPasswordActivity extends BaseLoginActivity {

    @Override
    public String getSmsType() {
        return "2";
    }

    private void submitPasswordReset() {
        // Disabled before the request so repeated taps do not send it again while it is pending.
        submitButton.setEnabled(false);
        Context ctx = getApplicationContext();
        ApiRequests.resetPassword(ctx, mobile, verifyCode,
            password, new ForgetPasswordCallback(this, ctx));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("重置密码");
        submitButton.setText("重置密码");
        submitButton.setOnClickListener((view) -> submitPasswordReset());
        // Hiding this layout makes isAgreed return true regardless of the checkbox.
        checkboxLayout.setVisibility(View.GONE);
        loginLayout.setVisibility(View.GONE);
    }

}
