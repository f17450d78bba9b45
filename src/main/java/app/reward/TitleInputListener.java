/*
 * Writes each text the title watcher reports into the title field of the publish activity's bean.
 */
package app.reward;

import com.peltemex.ds.reward.PublishRewardStep2Activity;

public class TitleInputListener extends PublishRewardStep2Activity.SimpleTextWatcher {
    public final PublishRewardStep2Activity activity;

    public TitleInputListener(PublishRewardStep2Activity activity) {
        // This qualified super call gives the inner SimpleTextWatcher this activity as its
        // enclosing instance.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onTextAvailable(String text) {
        PublishRewardStep2Activity.getBean(activity).setTitle(text);
    }
}
