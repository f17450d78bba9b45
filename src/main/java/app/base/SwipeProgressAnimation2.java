/*
 * Animation that hands each frame's interpolated time to the layout's moveToStart.
 */
package app.base;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.peltemex.ds.baseview.SuperSwipeRefreshLayout2;

public class SwipeProgressAnimation2 extends Animation{

    public final SuperSwipeRefreshLayout2 layout;

    public SwipeProgressAnimation2(SuperSwipeRefreshLayout2 layout) {
        this.layout = layout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // The layout itself turns this fraction into a position. The time runs from 0 to 1 after
        // the interpolator has been applied.
        SuperSwipeRefreshLayout2.moveToStart(layout, (interpolatedTime));
    }
}
