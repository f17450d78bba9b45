/*
 * Animation listener for SuperSwipeRefreshLayout4 that clears the layout's active animation
 * listener when an animation ends while the layout is not refreshing. While the layout is
 * refreshing, that listener stays set, and start and repeat events are ignored.
 */
package app.base;

import com.peltemex.ds.baseview.SuperSwipeRefreshLayout4;

public class SwipeRefreshAnimationListener implements android.view.animation.Animation.AnimationListener {
    public final SuperSwipeRefreshLayout4 layout;

    public SwipeRefreshAnimationListener(SuperSwipeRefreshLayout4 layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(android.view.animation.Animation animation) {}

    @Override
    public void onAnimationRepeat(android.view.animation.Animation animation) {}

    @Override
    public void onAnimationEnd(android.view.animation.Animation animation) {
        if (!SuperSwipeRefreshLayout4.isRefreshing(layout)) {
            SuperSwipeRefreshLayout4.setActiveAnimationListener(layout, null);
        }
    }
}
