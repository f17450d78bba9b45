/*
 * Moves the SuperSwipeRefreshLayout2 header from layout.from back to originalOffsetTop. Each frame
 * it passes setTargetOffsetTop the difference between the interpolated top and the header
 * container's current top.
 */
package app.base;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.peltemex.ds.baseview.SuperSwipeRefreshLayout2;

public class SwipeScrollAnimation2 extends Animation{

    public final SuperSwipeRefreshLayout2 layout;

    public SwipeScrollAnimation2(SuperSwipeRefreshLayout2 layout) {
        this.layout = layout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        int targetTop;
        int offset;
        offset = layout.originalOffsetTop;
        // For example, from 100 to an original offset of -60 at time 0.25 gives 100 + (int)(-40) =
        // 60, and with the header at 80 the step passed on is -20.
        targetTop = (layout.from + (int) ((offset - layout.from) * interpolatedTime))
                - SuperSwipeRefreshLayout2.getHeadViewContainer(layout).getTop();
        SuperSwipeRefreshLayout2.setTargetOffsetTop(layout, targetTop, false);
    }

    @Override
    public void setAnimationListener(Animation.AnimationListener listener) {
        super.setAnimationListener(listener);
    }
}
