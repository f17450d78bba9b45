/*
 * Writes the given text into the body of the step at the current step index on the third
 * publishing step. It then stores that bean back into the adapter at the same index and redraws
 * the row.
 */
package app.reward;

import com.peltemex.ds.beans.TaskStepBean;
import com.peltemex.ds.reward.PublishRewardStep3Activity;

import app.util.TextUtils2;

public class UpdateStepBodyTask implements Runnable {

    public final PublishRewardStep3Activity activity;
    public final  String text;

    public UpdateStepBodyTask(PublishRewardStep3Activity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {

        // The current step index must be a valid adapter position, as set when a step image is
        // clicked; an index out of range throws when the list is read.
        TaskStepBean bean = PublishRewardStep3Activity.getAdapter(activity).getData().get(PublishRewardStep3Activity.getCurrentStep(activity));
        bean.setBody(TextUtils2.newBuilder("").append(text).toString());
        PublishRewardStep3Activity.getAdapter(activity).setData(PublishRewardStep3Activity.getCurrentStep(activity),bean);
        PublishRewardStep3Activity.getAdapter(activity).notifyItemChanged(PublishRewardStep3Activity.getCurrentStep(activity));
    }

}
