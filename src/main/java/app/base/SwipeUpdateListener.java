/*
 * Passes each animated value to the layout as its push distance and then repositions the footer
 * view.
 */
package app.base;

import android.animation.ValueAnimator;

import com.peltemex.ds.baseview.SuperSwipeRefreshLayout;

public class SwipeUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final SuperSwipeRefreshLayout layout;

    public SwipeUpdateListener(SuperSwipeRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast requires an animator that produces Integer values, such as one made by
        // ValueAnimator.ofInt. Float values would throw ClassCastException.
        SuperSwipeRefreshLayout.setPushDistance(layout, (Integer) animation.getAnimatedValue());
        SuperSwipeRefreshLayout.updateFooterViewPosition(layout);
    }
}
