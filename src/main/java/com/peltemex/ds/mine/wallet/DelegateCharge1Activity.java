/*
 * First step of charging another user's account. The user types a user id and an amount, text
 * watchers copy them into userId and money through the static setters, and the ok button opens
 * DelegateCharge2Activity with those values plus the rule, then closes this screen. The rule is
 * requested on start and stored through setRule, so the next step can show it without fetching it
 * again. isFormValid exposes the combined field check to the watchers.
 */
package com.peltemex.ds.mine.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.view.CommonTitleBar;

import app.mine.wallet.DelegateCharge1RuleCallback;
import app.mine.wallet.MoneyWatcher;
import app.mine.wallet.UserIdWatcher;
import app.api.ApiRequests;
import app.util2.AppUtils;
import app.util.TextUtils2;
import com.r0adkll.slidr.Slidr;

public class DelegateCharge1Activity extends BaseActivity {

    public View okButton;
    public EditText userIdInput;
    public EditText moneyInput;

    public String userId;
    public String money;

    public CommonTitleBar titleBar;

    public String rule;

    /**
     * Both fields must pass; e.g. id "123456" with money "5" passes, but money "0" fails.
     */
    private boolean checkFormValid() {
        return isUserIdValid() && isMoneyValid();
    }

    private boolean isMoneyValid() {
        try {
            // Only whole positive numbers pass: "-3" fails the > 0 test, and "5.5" makes
            // Integer.valueOf throw, which is caught below.
            return money != null && Integer.valueOf(money) > 0;
        } catch (NumberFormatException e) {
            // Not a whole number the form takes, such as one past the int range.
            return false;
        }
    }

    private boolean isUserIdValid() {
        // Exactly six characters after trimming, e.g. " 123456 " passes; the characters are not
        // checked to be digits.
        return userId != null && userId.trim().length() == 6;
    }

    // Accessors used by the watcher and callback classes.
    public static String setUserId(DelegateCharge1Activity activity, String s) {
        activity.userId = s;
        return s;
    }

    public static View getOkButton(DelegateCharge1Activity activity) {
        return activity.okButton;
    }

    public static String getRule(DelegateCharge1Activity activity) {
        return activity.rule;
    }

    public static boolean isFormValid(DelegateCharge1Activity activity) {
        return activity.checkFormValid();
    }

    public static String setMoney(DelegateCharge1Activity activity, String s) {
        activity.money = s;
        return s;
    }

    public static String setRule(DelegateCharge1Activity activity, String s) {
        activity.rule = s;
        return s;
    }

    /**
     * Hides the keyboard raised for userIdInput before the activity closes.
     */
    @Override
    public void finish() {
        AppUtils.hideKeyboard(userIdInput, null);
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delegate_recharge_activity_1);
        lockPortrait();

        initStatusBarPadding();
        Slidr.attach(this);

        okButton = findViewById(R.id.ok);

        titleBar = findViewById(R.id.toolbar);
        userIdInput = findViewById(R.id.user_id);
        moneyInput = findViewById(R.id.money);

        titleBar.setRightTextViewClickListener(v -> {
            TextUtils2.startActivityByClass(DelegateCharge1Activity.this, DelegateChargeFlowActivity.class);
        });

        // Sends userId, money and rule as they stand; if the rule request has not returned, rule
        // is null and the next screen fetches it.
        okButton.setOnClickListener(v -> {
            DelegateCharge2Activity.launch(DelegateCharge1Activity.this, userId, money, rule);
            finish();
        });

        // Requesting focus and calling focusEditText makes the id field ready for typing on open.
        userIdInput.requestFocus();
        AppUtils.focusEditText(userIdInput);

        userIdInput.addTextChangedListener(new UserIdWatcher(this));

        moneyInput.addTextChangedListener(new MoneyWatcher(this));

        loadConfig();
    }

    private void loadConfig() {
        ApiRequests.fetchDelegateChargeRule(getApplicationContext(), new DelegateCharge1RuleCallback(this, getApplicationContext()));
    }

}
