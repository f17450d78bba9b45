/*
 * Handles the user info response for the agent center screen. On success the returned user is
 * stored through GlobalData; on failure it only logs.
 */
package app.mine.agent;

import android.content.Context;
import android.util.Log;

import com.peltemex.ds.beans.UserBean;
import com.peltemex.ds.mine.agent.AgentCenterActivity;

import app.api.ApiCallback;
import app.base.GlobalData;

public class AgentInfoCallback extends ApiCallback<UserBean> {


    public final AgentCenterActivity activity;

    public AgentInfoCallback(AgentCenterActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserBean bean) {
        GlobalData.setUser(activity.getApplicationContext(), bean);
    }

    @Override
    public void onFailure(Throwable throwable, String msg) {
        Log.e("mamz", "onFailure: ");
    }
}
