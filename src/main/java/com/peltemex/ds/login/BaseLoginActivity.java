/*
 * Provides the shared screen for login, registration and password reset. It inflates one layout
 * with mobile, password and code fields, an agreement checkbox and a send-code countdown.
 * Subclasses call super.onCreate first, then hide sections, relabel views, attach their submit
 * action and override getSmsType to pick the SMS purpose. Text watchers copy each field into
 * mobile, password or verifyCode and then refresh the submit button from the agreement state. The
 * 60-second resend throttle reads static state in CountDownTimerBase, so a newly opened screen
 * resumes a countdown started earlier.
 */
package com.peltemex.ds.login;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.view.CommonTitleBar;
import com.peltemex.wsmanager.WsService;

import app.api.ApiRequests;
import app.base.GlobalData;
import app.login.AgreeCheckListener;
import app.login.BackClickListener;
import app.login.LoginCountDownTimer;
import app.login.SendCodeCallback;
import app.login.SendCodeClickListener;
import app.login.UserPrivacyCallback;
import app.login.UserRuleCallback;
import app.util2.AppUtils;
import app.util2.CountDownTimerBase;

public class BaseLoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 60,000 ms between send-code requests.
     */
    public static final long resendIntervalMs = 1000 * 60L;

    /**
     * Copies of the current field text, written by LoginTextWatcher. Each stays null until its
     * field is first edited.
     */
    public String mobile, verifyCode, password;
    public EditText mobileInput, verifyCodeInput;
    public EditText passwordInput;
    public CheckBox agreeCheckBox;
    public TextView descView, switchLinkView, forgetPasswordView;
    public TextView countDownView;
    public TextView titleView, submitButton;
    public View privacyView;
    public View ruleView;
    public View checkboxLayout;
    public View verifyCodeLayout;
    public View loginLayout;

    public CountDownTimerBase countDownTimer;

    private void createTimer(long timeMs) {
        countDownTimer = new LoginCountDownTimer(this, timeMs, 1000, timeMs);
    }

    private boolean isPhoneValid() {
        return true;
    }

    private boolean isPasswordValid() {
        return true;
    }

    private boolean isCodeValid() {
        return true;
    }

    /**
     * Enablement depends only on the agreement state; field contents play no part.
     */
    private void updateSubmitButton() {
        if (isAgreed()) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }

    /**
     * A hidden agreement layout counts as agreed. This is why screens that hide it keep submit
     * enabled.
     */
    private boolean isAgreed() {
        return checkboxLayout.getVisibility() == View.GONE ||
                agreeCheckBox.isChecked();
    }

    /**
     * If an earlier countdown is still inside its minute, the new timer gets only what remains.
     * Started 20,000 ms ago, it gets 60,000 − 20,000 = 40,000 ms and is marked not counting.
     * Otherwise it gets the full 60,000 ms.
     */
    private void startCountDown() {
        if (isCountingDown()) {
            createTimer(CountDownTimerBase.lastStartMillis + resendIntervalMs -
                    System.currentTimeMillis());
            countDownTimer.setCounting(false);
        } else {
            createTimer(resendIntervalMs);
        }
    }

    /**
     * The base returns an empty type. LoginActivity keeps it, while RegisterActivity and
     * ForgetPasswordActivity return "1" and "2".
     */
    public String getSmsType() {
        return "";
    }

    /**
     * Sends whatever mobile currently holds, which is null if the field was never edited.
     */
    private void sendVerifyCode() {
        Context ctx = getApplicationContext();
        ApiRequests.requestSmsCode(ctx, getSmsType(), mobile,
            new SendCodeCallback(this, ctx));
    }

    /**
     * 已登录时启动ws服务
     */
    public void connectWebSocket() {
        Context ctx = getApplicationContext();
        if (GlobalData.isLoggedIn(ctx)) {
            WsService.startWsService(this,true);
        }
    }

    @Override
    public void finish() {
        AppUtils.hideKeyboard(mobileInput, () -> {
            super.finish();
        });
    }

    /**
     * A countdown is active only while it is not marked finished and less than 60,000 ms have
     * passed since the last start. Either condition failing ends it.
     */
    private boolean isCountingDown() {
        return !CountDownTimerBase.finished &&
                CountDownTimerBase.lastStartMillis + resendIntervalMs >
                        System.currentTimeMillis();
    }

    @Override
    public void onClick(View v) {
        // Only the privacy and rule views route here; any other id does nothing.
        switch (v.getId()) {
            case R.id.user_privite:
                showUserPrivacy();
                break;
            case R.id.user_rule:
                showUserRule();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.login_activity);

        CommonTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setBackground(getResources().getColor(R.color.mainWhite));
        titleBar.setLeftIconOnClickListener(new BackClickListener(this));

        initStatusBarPadding();

        titleView = findViewById(R.id.title);

        mobileInput = findViewById(R.id.mobile_no);
        countDownView = findViewById(R.id.count_down);

        passwordInput = findViewById(R.id.password);

        verifyCodeInput = findViewById(R.id.verify_code);
        // The ids 1, 2 and 3 select which field afterTextChanged writes: mobile, password or
        // verifyCode.
        mobileInput.addTextChangedListener(new LoginTextWatcher(1));
        passwordInput.addTextChangedListener(new LoginTextWatcher(2));
        verifyCodeInput.addTextChangedListener(new LoginTextWatcher(3));

        submitButton = findViewById(R.id.ok);
        agreeCheckBox = findViewById(R.id.checkbox);
        checkboxLayout = findViewById(R.id.checkbox_layout);
        privacyView = checkboxLayout.findViewById(R.id.user_privite);
        ruleView = checkboxLayout.findViewById(R.id.user_rule);

        verifyCodeLayout = findViewById(R.id.verify_code_layout);

        loginLayout = findViewById(R.id.login_layout);
        descView = loginLayout.findViewById(R.id.desc);
        switchLinkView = loginLayout.findViewById(R.id.register_or_login);
        forgetPasswordView = loginLayout.findViewById(R.id.forget_password);

        ruleView.setOnClickListener(this::onClick);
        privacyView.setOnClickListener(this::onClick);
        agreeCheckBox.setOnCheckedChangeListener(new AgreeCheckListener(this));

        countDownView.setOnClickListener(new SendCodeClickListener(this));

        // Runs last, so a countdown carried over from an earlier screen is rebuilt with its
        // remaining time as soon as this one opens.
        startCountDown();
    }

    /**
     * Static bridges let the listener and callback classes reach the private members.
     */
    public static void refreshSubmitState(BaseLoginActivity ctx) {
        ctx.updateSubmitButton();
    }

    public static void sendVerifyCodeFor(BaseLoginActivity ctx) {
        ctx.sendVerifyCode();
    }

    public static boolean isCountingDownFor(BaseLoginActivity ctx) {
        return ctx.isCountingDown();
    }

    public static void startCountDownMs(BaseLoginActivity ctx, long intervalMs) {
        ctx.createTimer(intervalMs);
    }

    /**
     * Always returns true, whatever isPhoneValid yields.
     */
    public static boolean markPhoneValid(BaseLoginActivity ctx) {
        ctx.isPhoneValid();
        return true;
    }

    protected class LoginTextWatcher implements TextWatcher {

        public int fieldId;

        public LoginTextWatcher(int fieldId) {
            this.fieldId = fieldId;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            switch (fieldId) {
                case 1:
                    mobile = s.toString();
                    // Editing the mobile number re-enables the send-code view only when no
                    // countdown is running, so typing cannot unlock a resend early.
                    if (!isCountingDown()) {
                        isPhoneValid();
                        countDownView.setEnabled(true);
                    }
                    break;
                case 2:
                    password = s.toString();
                    break;
                case 3:
                    verifyCode = s.toString();
                    break;
            }
            // Runs after every edit to any of the three fields.
            updateSubmitButton();
        }
    }

    /**
     * Only requests the text; showing it is left to UserPrivacyCallback, as with the rule text
     * below.
     */
    private void showUserPrivacy() {
        Context ctx = this.getApplicationContext();
        ApiRequests.fetchUserPrivate(ctx, new UserPrivacyCallback(this, ctx));
    }

    private void showUserRule() {
        Context ctx = this.getApplicationContext();
        ApiRequests.fetchUserRule(ctx, new UserRuleCallback(this, ctx));
    }
}
