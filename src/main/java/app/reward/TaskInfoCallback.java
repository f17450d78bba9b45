/*
 * Finishes the flow that TaskInfoClickListener starts. A fetched TaskInfoBean is turned into a
 * PublishRewardBean by MyRewardDetailActivity.callToPublishBean, and step 2 of publishing opens
 * with that bean.
 */
package app.reward;

import android.content.Context;

import com.peltemex.ds.beans.PublishRewardBean;
import com.peltemex.ds.beans.TaskInfoBean;
import com.peltemex.ds.reward.MyRewardDetailActivity;
import com.peltemex.ds.reward.PublishRewardStep2Activity;

import app.api.ApiCallback;

public class TaskInfoCallback extends ApiCallback<TaskInfoBean> {
    public final TaskInfoClickListener holder;

    public TaskInfoCallback(TaskInfoClickListener holder, Context context) {
        super(context);
        this.holder = holder;
    }

    @Override
    public void onSuccess(TaskInfoBean task) {
        PublishRewardBean bean = MyRewardDetailActivity.callToPublishBean(holder.activity, task);
        // The screen starts from the listener's activity, because the context given to super is
        // only the application context.
        PublishRewardStep2Activity.start(holder.activity, bean);
    }

    @Override
    public void onFailure(Throwable e, String message) {

    }
}
