/*
 * Animation that moves a SuperSwipeRefreshLayout4 target view from fromOffset toward a refresh
 * position, passing each frame's step to moveTargetToOffset.
 */
package app.base;

import com.peltemex.ds.baseview.SuperSwipeRefreshLayout4;

public class SwipeRefreshToStartAnimation extends android.view.animation.Animation {
    public final SuperSwipeRefreshLayout4 layout;

    public SwipeRefreshToStartAnimation(SuperSwipeRefreshLayout4 layout) {
        this.layout = layout;
    }

    @Override
    public void setAnimationListener(android.view.animation.Animation.AnimationListener listener) {
        super.setAnimationListener(listener);
    }

    @Override
    public void applyTransformation(float interpolatedTime, android.view.animation.Transformation t) {
        int targetTop;
        if (!SuperSwipeRefreshLayout4.isUsingRefreshOffset(layout)) {
            // Without the refresh-offset flag, the target is the refresh offset minus the absolute
            // current target offset; with the flag, it is the refresh offset alone.
            targetTop = (int) (SuperSwipeRefreshLayout4.getRefreshOffset(layout) - Math.abs(layout.currentTargetOffset));
        } else {
            targetTop = (int) SuperSwipeRefreshLayout4.getRefreshOffset(layout);
        }
        // The result is a delta from the current top: with fromOffset 0, target 120, time 0.5 and
        // current top 40, the step is 60 - 40 = 20.
        int offset = layout.fromOffset + ((int) ((targetTop - layout.fromOffset) * interpolatedTime)) - SuperSwipeRefreshLayout4.getTargetView(layout).getTop();
        SuperSwipeRefreshLayout4.moveTargetToOffset(layout, offset, false);
    }
}
