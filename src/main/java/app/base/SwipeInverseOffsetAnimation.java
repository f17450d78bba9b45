/*
 * Animation that runs the layout's animation progress backwards.
 */
package app.base;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.peltemex.ds.baseview.SuperSwipeRefreshLayout;

public class SwipeInverseOffsetAnimation extends Animation{

    public final SuperSwipeRefreshLayout layout;

    public SwipeInverseOffsetAnimation(SuperSwipeRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // Passes 1 minus the interpolated time, so times 0, 0.25 and 1 become progress values of
        // 1, 0.75 and 0.
        SuperSwipeRefreshLayout.setAnimationProgress(layout, (1 - interpolatedTime));
    }
}
