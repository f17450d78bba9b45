/*
 * Takes the rule text for the second delegate charge screen, stores it on the activity and then
 * shows it in the rule view. Errors are only logged.
 */
package app.mine.wallet;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.peltemex.ds.R;
import com.peltemex.ds.beans.DelegateChargeRuleBean;
import com.peltemex.ds.mine.wallet.DelegateCharge2Activity;

import app.api.ApiCallback;

public class DelegateCharge2RuleCallback extends ApiCallback<DelegateChargeRuleBean> {

    public final DelegateCharge2Activity activity;

    public DelegateCharge2RuleCallback(DelegateCharge2Activity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(DelegateChargeRuleBean data) {
        // The rule is stored first and then read back to fill the view, so both hold the same
        // text.
        DelegateCharge2Activity.setRule(activity, data.getRule());
        TextView ruleView = activity.findViewById(R.id.rule);
        ruleView.setText(DelegateCharge2Activity.getRule(activity));
    }

    @Override
    public void onError(Throwable e, String msg) {
        // On failure nothing is retried and the rule view is left as it was.
        Log.e("mamz", "onFailure: ");
    }

}
