/*
 * Smoothly scrolls the scroll view of the third publishing step to the bottom, using
 * Integer.MAX_VALUE as a y target that is clamped to the end of the content.
 */
package app.reward;

import com.peltemex.ds.reward.PublishRewardStep3Activity;

public class ScrollToBottomTask implements Runnable{

    public final PublishRewardStep3Activity activity;

    public ScrollToBottomTask(PublishRewardStep3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PublishRewardStep3Activity.getScrollView(activity).smoothScrollTo(0, Integer.MAX_VALUE);
    }
}
