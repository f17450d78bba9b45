/*
 * Animation that runs the layout's animation progress backwards.
 */
package app.base;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.peltemex.ds.baseview.SuperSwipeRefreshLayout4;

public class SwipeInverseOffsetAnimation4 extends Animation{

    public final SuperSwipeRefreshLayout4 layout;

    public SwipeInverseOffsetAnimation4(SuperSwipeRefreshLayout4 layout) {
        this.layout = layout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // Passes 1 minus the interpolated time, so times 0, 0.25 and 1 become progress values of
        // 1, 0.75 and 0.
        SuperSwipeRefreshLayout4.setAnimationProgress(layout, (1 - interpolatedTime));
    }
}
