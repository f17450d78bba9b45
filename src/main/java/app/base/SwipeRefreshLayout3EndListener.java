/*
 * Keeps the SuperSwipeRefreshLayout3's animation-finished flag in step with an animation, which is
 * cleared on start and set on end. At the end it either starts the default header's progress view
 * and notifies the refresh listener, or returns the header to its starting scale or offset. The
 * header stays visible in both cases. It then derives the current offset from the header's height
 * and vertical scale and updates the listener callback.
 */
package app.base;

import android.view.animation.Animation;

import com.peltemex.ds.baseview.SuperSwipeRefreshLayout3;

import androidx.core.view.ViewCompat;

public class SwipeRefreshLayout3EndListener implements Animation.AnimationListener {

    public final SuperSwipeRefreshLayout3 layout;

    public SwipeRefreshLayout3EndListener(SuperSwipeRefreshLayout3 layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        SuperSwipeRefreshLayout3.setAnimationFinished(layout, false);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        SuperSwipeRefreshLayout3.setAnimationFinished(layout, true);
        if (SuperSwipeRefreshLayout3.isRefreshingState(layout)) {
            // Notification depends on shouldNotify, so a refreshing state that fails this check
            // only sets the finished flag and records the offset.
            if (SuperSwipeRefreshLayout3.shouldNotify(layout)) {
                if (SuperSwipeRefreshLayout3.usesDefaultHeader(layout)) {
                    ViewCompat.setAlpha(SuperSwipeRefreshLayout3.getProgressView(layout), 1f);
                    SuperSwipeRefreshLayout3.getProgressView(layout).setOnDraw(true);
                    // The progress view is run as a Runnable on a new thread, which is created
                    // every time this branch is reached.
                    new Thread(SuperSwipeRefreshLayout3.getProgressView(layout)).start();
                }

                if (SuperSwipeRefreshLayout3.getRefreshListener(layout) != null) {
                    SuperSwipeRefreshLayout3.getRefreshListener(layout).onRefresh();
                }
            }
        } else if (SuperSwipeRefreshLayout3.isScaleMode(layout)) {
            SuperSwipeRefreshLayout3.setAnimationProgress(layout, 0);
        } else {
            // Passes the difference between originalOffsetTop and the current offset. For example,
            // an original offset of -80 and a current offset of 40 give -120.
            SuperSwipeRefreshLayout3.setTargetOffsetTop(layout, layout.originalOffsetTop
                    - SuperSwipeRefreshLayout3.getCurrentTargetOffsetTop(layout), true);
        }
        // scaleY is cast to int before the multiplication. With a height of 100, a scale of 1.0
        // gives 100 - 100 = 0, while any scale from 0 to just under 1, such as 0.6, gives 100 - 0
        // = 100.
        SuperSwipeRefreshLayout3.setCurrentTargetOffsetTop(layout, SuperSwipeRefreshLayout3.getHeadViewHeight(layout) - SuperSwipeRefreshLayout3.getHeadViewHeight(layout) * (int) SuperSwipeRefreshLayout3.getHeadViewContainer(layout).getScaleY());
        SuperSwipeRefreshLayout3.updateListenerCallback(layout);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // do nothing
    }
}
