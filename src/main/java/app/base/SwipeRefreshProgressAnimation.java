/*
 * Animation that passes each frame's interpolated time to the layout's animation-progress setter;
 * that time normally runs from 0 to 1, though an interpolator may overshoot. It transforms nothing
 * itself.
 */
package app.base;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.peltemex.ds.baseview.SuperSwipeRefreshLayout4;

public class SwipeRefreshProgressAnimation extends Animation {
    public final SuperSwipeRefreshLayout4 layout;

    public SwipeRefreshProgressAnimation(SuperSwipeRefreshLayout4 layout) {
        this.layout = layout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        SuperSwipeRefreshLayout4.setAnimationProgress(layout, interpolatedTime);
    }
}
