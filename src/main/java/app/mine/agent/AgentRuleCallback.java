/*
 * Handles the agent rule response by showing its HTML content in the rule screen's content text
 * view.
 */
package app.mine.agent;

import android.content.Context;
import android.text.Html;

import com.peltemex.ds.beans.RuleBean;
import com.peltemex.ds.mine.agent.AgentRuleActivity;

import app.api.ApiCallback;
import app.util.TextUtils2;

public class AgentRuleCallback extends ApiCallback<RuleBean> {

    public final AgentRuleActivity activity;

    public AgentRuleCallback(AgentRuleActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(RuleBean response) {
        AgentRuleActivity.getContentText(activity).setText(Html.fromHtml(response.getHtml()));
    }

    @Override
    public void onFailure(Throwable throwable, String msg) {
        TextUtils2.logError("onError: e:", throwable, " msg:", msg, "mamz");
    }
}
