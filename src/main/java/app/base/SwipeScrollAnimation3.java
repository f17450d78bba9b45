/*
 * Moves the SuperSwipeRefreshLayout3 header from layout.from back to originalOffsetTop. Each frame
 * it passes setTargetOffsetTop the difference between the interpolated top and the header's
 * current top.
 */
package app.base;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.peltemex.ds.baseview.SuperSwipeRefreshLayout3;

public class SwipeScrollAnimation3 extends Animation{

    public final SuperSwipeRefreshLayout3 layout;

    public SwipeScrollAnimation3(SuperSwipeRefreshLayout3 layout) {
        this.layout = layout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        // The int cast truncates toward zero. For example, from 100 to -60 at time 0.3 gives 100 +
        // (int)(-48) = 52, minus the current top.
        int targetTop = (layout.from + (int) ((layout.originalOffsetTop - layout.from) * interpolatedTime))
                - SuperSwipeRefreshLayout3.getHeadViewContainer(layout).getTop();
        SuperSwipeRefreshLayout3.setTargetOffsetTop(layout, targetTop, false);
    }

    @Override
    public void setAnimationListener(Animation.AnimationListener listener) {
        super.setAnimationListener(listener);
    }
}
