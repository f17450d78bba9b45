/*
 * Animation that passes its interpolated time straight through as the layout's animation progress.
 */
package app.base;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.peltemex.ds.baseview.SuperSwipeRefreshLayout4;

public class SwipeOffsetAnimation4 extends Animation{

    public final SuperSwipeRefreshLayout4 layout;

    public SwipeOffsetAnimation4(SuperSwipeRefreshLayout4 layout) {
        this.layout = layout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // The progress goes from 0 to 1 as the animation runs, with whatever interpolator is set
        // on it already applied.
        SuperSwipeRefreshLayout4.setAnimationProgress(layout, interpolatedTime);
    }
}
