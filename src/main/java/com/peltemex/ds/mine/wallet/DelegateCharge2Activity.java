/*
 * Confirmation step of charging another user. It reads the target id, amount and rule from the
 * launch intent, shows the id and amount, asks the server for that user's details, and submits the
 * charge when ok is pressed. The callbacks are given this activity and reach its views and values
 * through the static accessors. The rule text is shown from the intent when present and is fetched
 * when it is not.
 */
package com.peltemex.ds.mine.wallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;

import app.api.ApiRequests;
import app.mine.wallet.DelegateCharge2InfoCallback;
import app.mine.wallet.DelegateCharge2RuleCallback;
import app.mine.wallet.DelegateCharge2SubmitCallback;
import com.r0adkll.slidr.Slidr;

public class DelegateCharge2Activity extends BaseActivity {

    public ImageView avatarView;
    public TextView userNameView;
    public TextView userIdView;
    public TextView moneyView;
    public String userId;
    public String money;
    public TextView balanceView;
    public View okButton;
    public String rule;

    /**
     * Sends userId and money exactly as read from the intent; the result goes to
     * DelegateCharge2SubmitCallback.
     */
    private void submitCharge() {
        ApiRequests.createDc(getApplicationContext(),
                userId, money, new DelegateCharge2SubmitCallback(this, getApplicationContext()));
    }

    /**
     * Looks up details for the target user id; the callback is given this activity, whose views it
     * can reach through the accessors below.
     */
    private void loadUserInfo() {
        ApiRequests.fetchChargeInfo(getApplicationContext(), userId,
                new DelegateCharge2InfoCallback(this, getApplicationContext()));
    }

    // Accessors used by the callback classes.
    public static ImageView getAvatarView(DelegateCharge2Activity activity) {
        return activity.avatarView;
    }

    public static TextView getBalanceView(DelegateCharge2Activity activity) {
        return activity.balanceView;
    }

    public static TextView getUserNameView(DelegateCharge2Activity activity) {
        return activity.userNameView;
    }

    public static TextView getUserIdView(DelegateCharge2Activity activity) {
        return activity.userIdView;
    }

    public static String getMoney(DelegateCharge2Activity activity) {
        return activity.money;
    }

    public static String getUserId(DelegateCharge2Activity activity) {
        return activity.userId;
    }

    public static String getRule(DelegateCharge2Activity activity) {
        return activity.rule;
    }

    public static String setRule(DelegateCharge2Activity activity, String s) {
        activity.rule = s;
        return s;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.delegate_recharge_activity_2);
        lockPortrait();

        initStatusBarPadding();
        Slidr.attach(this);

        avatarView = findViewById(R.id.avatar);
        userNameView = findViewById(R.id.user_name);
        userIdView = findViewById(R.id.user_id);
        moneyView = findViewById(R.id.money);
        balanceView = findViewById(R.id.balance);
        okButton = findViewById(R.id.ok);

        // These keys must match the ones written in launch: "uid", "money" and "rule".
        Intent intent = getIntent();
        userId = intent.getStringExtra("uid");
        money = intent.getStringExtra("money");
        rule = intent.getStringExtra("rule");

        // Values are shown as passed; a missing extra is null, and setText(null) shows empty text.
        userIdView.setText(userId);
        moneyView.setText(money);

        okButton.setOnClickListener(v -> {
            submitCharge();
        });

        loadUserInfo();

        // A null or empty rule, e.g. when step one launched before its rule request returned,
        // triggers a fetch here; otherwise the rule is shown at once.
        if (TextUtils.isEmpty(rule)) {
            loadRule();
        } else {
            ((TextView) findViewById(R.id.rule)).setText(rule);
        }
    }

    /**
     * Uses the same rule request as step one; DelegateCharge2RuleCallback can store the result
     * through setRule.
     */
    private void loadRule() {
        ApiRequests.fetchDelegateChargeRule(getApplicationContext(), new DelegateCharge2RuleCallback(this, getApplicationContext()));
    }

    /**
     * Starts this screen with the three extras it reads in onCreate; any of them may be null.
     */
    public static void launch(Activity activity, String userId, String money, String rule) {
        Intent i = new Intent(activity, DelegateCharge2Activity.class);
        i.putExtra("uid", userId);
        i.putExtra("money", money);
        i.putExtra("rule", rule);
        activity.startActivity(i);
    }

}
