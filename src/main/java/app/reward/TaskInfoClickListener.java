/*
 * On click, requests the info for the activity's task by its id, and passes a TaskInfoCallback
 * carrying this listener so the reply reaches the same activity.
 */
package app.reward;

import android.view.View;

import com.peltemex.ds.reward.MyRewardDetailActivity;

import app.api.ApiRequests;

public class TaskInfoClickListener implements android.view.View.OnClickListener {

    public final MyRewardDetailActivity activity;

    public TaskInfoClickListener(MyRewardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ApiRequests.fetchTaskInfo(activity.getApplicationContext(), MyRewardDetailActivity.getTaskId(activity), new TaskInfoCallback(this, activity.getApplicationContext()));
    }
}
