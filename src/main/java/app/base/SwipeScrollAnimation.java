/*
 * Moves the SuperSwipeRefreshLayout header from layout.from toward the spinner's final offset.
 * Each frame it computes the wanted top and passes the difference from the header container's
 * current top to setTargetOffsetTop.
 */
package app.base;

import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.peltemex.ds.baseview.SuperSwipeRefreshLayout;

public class SwipeScrollAnimation extends Animation{

    public final SuperSwipeRefreshLayout layout;

    public SwipeScrollAnimation(SuperSwipeRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        int targetTop;
        int offset;
        if (!SuperSwipeRefreshLayout.isTargetScrollWithLayout(layout)) {
            // When the target does not scroll with the layout, the magnitude of originalOffsetTop
            // is subtracted from the end point. For example, a final offset of 150 and an original
            // offset of -50 give an end point of 100.
            offset = (int) (SuperSwipeRefreshLayout.getSpinnerFinalOffset(layout) - Math.abs(layout.originalOffsetTop));
        } else {
            offset = (int) SuperSwipeRefreshLayout.getSpinnerFinalOffset(layout);
        }
        // Interpolates linearly and then subtracts the current top, which gives a step rather than
        // a position. For example, from 0 to 120 at time 0.5 is 60, and with the header at 40 the
        // step passed on is 20.
        targetTop = (layout.from + (int) ((offset - layout.from) * interpolatedTime))
                - SuperSwipeRefreshLayout.getHeadViewContainer(layout).getTop();
        SuperSwipeRefreshLayout.setTargetOffsetTop(layout, targetTop, false);
    }

    @Override
    public void setAnimationListener(Animation.AnimationListener listener) {
        super.setAnimationListener(listener);
    }
}
