/*
 * Registers an account on the shared layout, using SMS type "1" for the verification code. It
 * relabels the title and button, turns the switch link into a way back to LoginActivity and hides
 * the forgot-password link. Submitting sends the mobile, code and password. The agreement layout
 * stays visible, so submit is enabled only while its box is checked.
 */
package com.peltemex.ds.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.api.ApiRequests;
import app.login.RegisterCallback;

public class RegisterActivity extends BaseLoginActivity {

    @Override
    public String getSmsType() {
        return "1";
    }

    private void submitRegister() {
        // Disabled before the request so repeated taps do not send duplicate registrations.
        submitButton.setEnabled(false);
        Context ctx = getApplicationContext();
        ApiRequests.register(ctx, mobile, verifyCode,
            password, new RegisterCallback(this, ctx));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleView.setText("注册");
        submitButton.setText("注册");
        submitButton.setOnClickListener((view) -> submitRegister());
        descView.setText("已有账号？");
        switchLinkView.setText("登录");
        // Replaces this screen with LoginActivity; back does not return here, and the keyboard
        // closes before finishing.
        switchLinkView.setOnClickListener((view) -> {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        });
        forgetPasswordView.setVisibility(View.GONE);
    }
}
