/*
 * Copies each text that the watcher reports into the condition field of the publish activity's
 * bean.
 */
package app.reward;

import com.peltemex.ds.reward.PublishRewardStep2Activity;

public class ConditionInputListener extends PublishRewardStep2Activity.SimpleTextWatcher {
    public final PublishRewardStep2Activity activity;

    public ConditionInputListener(PublishRewardStep2Activity activity) {
        // SimpleTextWatcher is an inner class, so its constructor needs this activity as the
        // enclosing instance.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onTextAvailable(String text) {
        PublishRewardStep2Activity.getBean(activity).setCondition(text);
    }
}
