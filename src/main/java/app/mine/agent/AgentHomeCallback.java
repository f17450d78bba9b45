/*
 * Handles the agent home data response for the agent center screen. It fills three slots of the
 * money layout from the response, and it ends the pull-to-refresh whether the request succeeds or
 * fails.
 */
package app.mine.agent;

import android.content.Context;
import android.util.Log;

import com.peltemex.ds.beans.AgentHomeBean;
import com.peltemex.ds.mine.agent.AgentCenterActivity;

import app.api.ApiCallback;

public class AgentHomeCallback extends ApiCallback<AgentHomeBean> {

    public final AgentCenterActivity activity;

    public AgentHomeCallback(AgentCenterActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(AgentHomeBean agentHomeBean) {
        AgentCenterActivity.getMoneyLayout(activity).setTopMoney(agentHomeBean.getToday_income());
        AgentCenterActivity.getMoneyLayout(activity).setLeftMoney(agentHomeBean.getToday_invite_count());
        AgentCenterActivity.getMoneyLayout(activity).setRightMoney(agentHomeBean.getFamily_user_count());
        AgentCenterActivity.getRefreshLayout(activity).finishRefresh();
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        Log.e("mamz", "onFailure: ");
        AgentCenterActivity.getRefreshLayout(activity).finishRefresh();
    }
}
