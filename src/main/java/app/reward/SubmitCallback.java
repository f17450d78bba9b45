/*
 * Handles the reply to submitting the task on the reward detail screen: success shows a toast and
 * calls reloadTaskInfo with true, while errors are ignored and nothing is reloaded.
 */
package app.reward;

import android.content.Context;

import com.peltemex.ds.reward.RewardDetailActivity;

import app.api.ApiCallback;

public class SubmitCallback extends ApiCallback<Object>{

    public final RewardDetailActivity activity;

    public SubmitCallback(RewardDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        activity.showLongToast("提交成功");
        RewardDetailActivity.reloadTaskInfo(activity,true);
    }

    @Override
    public void onError(Throwable e, String msg) {
    }
}
