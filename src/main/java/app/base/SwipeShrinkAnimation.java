/*
 * Animation that shrinks the layout's animation progress to zero from its starting scale while
 * also moving the header toward its start position with the same interpolated time.
 */
package app.base;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.peltemex.ds.baseview.SuperSwipeRefreshLayout;

public class SwipeShrinkAnimation extends Animation{

    public final SuperSwipeRefreshLayout layout;

    public SwipeShrinkAnimation(SuperSwipeRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // This equals startingScale × (1 - time), so a starting scale of 0.8 at time 0.25 gives
        // 0.6 and reaches 0 at time 1.
        float targetTop = SuperSwipeRefreshLayout.getStartingScale(layout) + (-SuperSwipeRefreshLayout.getStartingScale(layout))
                * interpolatedTime;
        SuperSwipeRefreshLayout.setAnimationProgress(layout, targetTop);
        SuperSwipeRefreshLayout.moveToStart(layout, interpolatedTime);
    }
}
