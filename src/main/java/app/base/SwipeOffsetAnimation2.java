/*
 * Animation that passes its interpolated time straight through as the layout's animation progress.
 */
package app.base;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.peltemex.ds.baseview.SuperSwipeRefreshLayout2;

public class SwipeOffsetAnimation2 extends Animation{

    public final SuperSwipeRefreshLayout2 layout;

    public SwipeOffsetAnimation2(SuperSwipeRefreshLayout2 layout) {
        this.layout = layout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // The progress goes from 0 to 1 as the animation runs, with whatever interpolator is set
        // on it already applied.
        SuperSwipeRefreshLayout2.setAnimationProgress(layout, interpolatedTime);
    }
}
