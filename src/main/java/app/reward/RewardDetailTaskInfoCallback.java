/*
 * Receives the task info loaded for the reward detail screen and binds it in a fixed order, first
 * bindTaskInfo and then bindTaskDetails with the same object. Load errors are ignored and leave
 * the screen as it was.
 */
package app.reward;

import android.content.Context;

import com.peltemex.ds.beans.TaskInfoBean;
import com.peltemex.ds.reward.RewardDetailActivity;

import app.api.ApiCallback;

public class RewardDetailTaskInfoCallback extends ApiCallback<TaskInfoBean> {

    public final RewardDetailActivity activity;

    public RewardDetailTaskInfoCallback(RewardDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(TaskInfoBean data) {
        RewardDetailActivity.bindTaskInfo(activity, data);
        RewardDetailActivity.bindTaskDetails(activity, data);
    }

    @Override
    public void onError(Throwable e, String msg) {
    }
}
