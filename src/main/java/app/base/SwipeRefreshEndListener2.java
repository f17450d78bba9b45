/*
 * Keeps the SuperSwipeRefreshLayout's animation-finished flag in step with an animation, which is
 * cleared on start and set on end. At the end it moves the layout into its refreshing or idle
 * state. If refreshing, it may start the default header's progress view and notify the refresh
 * listener. Otherwise it hides the header and returns it to its starting scale or offset. In both
 * cases it then records the header's top and updates the listener callback.
 */
package app.base;

import android.view.View;
import android.view.animation.Animation;

import com.peltemex.ds.baseview.SuperSwipeRefreshLayout;

import androidx.core.view.ViewCompat;

public class SwipeRefreshEndListener2 implements Animation.AnimationListener {

    public final SuperSwipeRefreshLayout layout;

    public SwipeRefreshEndListener2(SuperSwipeRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        SuperSwipeRefreshLayout.setAnimationFinished(layout, false);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        SuperSwipeRefreshLayout.setAnimationFinished(layout, true);
        if (SuperSwipeRefreshLayout.isRefreshingState(layout)) {
            // Notification depends on shouldNotify, so a refreshing state that fails this check
            // only sets the finished flag and records the offset.
            if (SuperSwipeRefreshLayout.shouldNotify(layout)) {
                if (SuperSwipeRefreshLayout.usesDefaultHeader(layout)) {
                    ViewCompat.setAlpha(SuperSwipeRefreshLayout.getProgressView(layout), 1.0F);
                    SuperSwipeRefreshLayout.getProgressView(layout).setOnDraw(true);
                    // The progress view is run as a Runnable on a new thread, which is created
                    // every time this branch is reached.
                    new Thread(SuperSwipeRefreshLayout.getProgressView(layout)).start();
                }
                if (SuperSwipeRefreshLayout.getRefreshListener(layout) != null) {
                    SuperSwipeRefreshLayout.getRefreshListener(layout).onRefresh();
                }
            }
        } else {
            SuperSwipeRefreshLayout.getHeadViewContainer(layout).setVisibility(View.GONE);
            if (SuperSwipeRefreshLayout.isScaleMode(layout)) {
                SuperSwipeRefreshLayout.setAnimationProgress(layout, 0);
            } else {
                // Passes the difference between originalOffsetTop and the current offset. For
                // example, an original offset of -80 and a current offset of 40 give -120.
                SuperSwipeRefreshLayout.setTargetOffsetTop(layout, layout.originalOffsetTop
                        - SuperSwipeRefreshLayout.getCurrentTargetOffsetTop(layout), true);
            }
        }
        // Reads the header container's top only after the branches above have moved it, so the
        // stored offset matches the header's final position.
        SuperSwipeRefreshLayout.setCurrentTargetOffsetTop(layout, SuperSwipeRefreshLayout.getHeadViewContainer(layout).getTop());
        SuperSwipeRefreshLayout.updateListenerCallback(layout);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // do nothing
    }
}
