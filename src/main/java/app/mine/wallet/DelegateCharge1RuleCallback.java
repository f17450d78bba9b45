/*
 * Takes the rule text for the first delegate charge screen, stores it on the activity and shows it
 * in the rule view. A failure is only logged and leaves the view unchanged.
 */
package app.mine.wallet;

import android.content.Context;
import android.util.Log;
import android.widget.TextView;

import com.peltemex.ds.R;
import com.peltemex.ds.beans.DelegateChargeRuleBean;
import com.peltemex.ds.mine.wallet.DelegateCharge1Activity;

import app.api.ApiCallback;

public class DelegateCharge1RuleCallback extends ApiCallback<DelegateChargeRuleBean> {

    public final DelegateCharge1Activity activity;

    public DelegateCharge1RuleCallback(DelegateCharge1Activity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(DelegateChargeRuleBean data) {
        // The rule is stored on the activity first, and the view is then filled from that stored
        // value, so the screen and the view hold the same text.
        DelegateCharge1Activity.setRule(activity, data.getRule());
        TextView ruleView = activity.findViewById(R.id.rule);
        ruleView.setText(DelegateCharge1Activity.getRule(activity));
    }

    @Override
    public void onError(Throwable e, String msg) {
        // No retry follows; the rule view keeps whatever it showed before.
        Log.e("mamz", "onFailure: ");
    }

}
