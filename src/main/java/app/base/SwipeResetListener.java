/*
 * Animation listener that does nothing on start or repeat. When the animation ends, it may start
 * the layout's scale-down animation, passing null as its argument.
 */
package app.base;

import android.view.animation.Animation;

import com.peltemex.ds.baseview.SuperSwipeRefreshLayout;

public class SwipeResetListener implements Animation.AnimationListener {

    public final SuperSwipeRefreshLayout layout;

    public SwipeResetListener(SuperSwipeRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Without scale mode, finish by scaling the header down
        if (!SuperSwipeRefreshLayout.isScaleMode(layout)) {
            // In scale mode nothing runs here, so the header keeps whatever state the finished
            // animation left it in.
            SuperSwipeRefreshLayout.startScaleDownAnimation(layout, null);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
