/*
 * Animation that passes its interpolated time straight through as the layout's animation progress.
 */
package app.base;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.peltemex.ds.baseview.SuperSwipeRefreshLayout;

public class SwipeOffsetAnimation extends Animation{

    public final SuperSwipeRefreshLayout layout;

    public SwipeOffsetAnimation(SuperSwipeRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // The progress goes from 0 to 1 as the animation runs, with whatever interpolator is set
        // on it already applied.
        SuperSwipeRefreshLayout.setAnimationProgress(layout, interpolatedTime);
    }
}
