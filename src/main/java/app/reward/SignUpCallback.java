/*
 * Handles the sign-up reply on the reward detail screen: success shows a toast and calls
 * reloadTaskInfo with true, while errors are ignored and nothing is reloaded.
 */
package app.reward;

import android.content.Context;

import com.peltemex.ds.reward.RewardDetailActivity;

import app.api.ApiCallback;

public class SignUpCallback extends ApiCallback<Object>{

    public final RewardDetailActivity activity;

    public SignUpCallback(RewardDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        activity.showLongToast("报名成功");
        RewardDetailActivity.reloadTaskInfo(activity,true);
    }

    @Override
    public void onError(Throwable e, String msg) {

    }
}
