/*
 * ValueAnimator listener that writes each animated value to the layout's target top offset and
 * then updates its layout position.
 */
package app.base;

import android.animation.ValueAnimator;

import com.peltemex.ds.baseview.SuperSwipeRefreshLayout4;

public class SwipeRefreshUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final SuperSwipeRefreshLayout4 layout;

    public SwipeRefreshUpdateListener(SuperSwipeRefreshLayout4 layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // This cast needs an animator built with int values, such as ValueAnimator.ofInt; any
        // other value type throws ClassCastException.
        SuperSwipeRefreshLayout4.setTargetOffsetTop(layout, (Integer) animation.getAnimatedValue());
        SuperSwipeRefreshLayout4.updateLayoutPosition(layout);
    }
}
