/*
 * Logs in with mobile and password on the shared layout, with the code section hidden. getSmsType
 * is not overridden, so it stays empty. Links open the register or password-reset screen and
 * replace this one. Submit stays enabled only while the agreement box is checked.
 */
package com.peltemex.ds.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.api.ApiRequests;
import app.login.LoginCallback;

public class LoginActivity extends BaseLoginActivity {

    private void submitLogin() {
        // Disabled before the request so repeated taps do not send duplicate logins.
        submitButton.setEnabled(false);
        Context ctx = getApplicationContext();
        ApiRequests.login(ctx, mobile, password,
            new LoginCallback(this, ctx));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        verifyCodeLayout.setVisibility(View.GONE);
        submitButton.setOnClickListener((view) -> submitLogin());

        switchLinkView.setOnClickListener((view) -> {
            // Finishing after starting the next screen keeps back from returning here. The finish
            // passes through the base override, which closes the keyboard first.
            startActivity(new Intent(this, RegisterActivity.class));
            finish();
        });
        forgetPasswordView.setOnClickListener((view) -> {
            startActivity(new Intent(this, ForgetPasswordActivity.class));
            finish();
        });
    }

}
