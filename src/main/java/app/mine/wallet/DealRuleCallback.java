/*
 * Shows rule text returned by the server as HTML in the activity's content view; a failure is only
 * logged.
 */
package app.mine.wallet;

import android.content.Context;
import android.text.Html;

import com.peltemex.ds.beans.RuleBean;
import com.peltemex.ds.mine.wallet.DealRuleActivity;

import app.api.ApiCallback;
import app.util.TextUtils2;

public class DealRuleCallback extends ApiCallback<RuleBean> {

    public final DealRuleActivity activity;

    public DealRuleCallback(DealRuleActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(RuleBean data) {
        // Html.fromHtml turns the markup into styled text before it is shown.
        activity.contentView.setText(Html.fromHtml(data.getHtml()));
    }

    @Override
    public void onError(Throwable e, String msg) {
        // On error the content view is left as it was.
        TextUtils2.logError("onError: e:", e, " msg:", msg, "mamz");
    }

}
