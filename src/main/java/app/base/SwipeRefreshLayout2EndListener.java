/*
 * Keeps the SuperSwipeRefreshLayout2's animation-finished flag in step with an animation, which is
 * cleared on start and set on end. At the end it moves the layout into its refreshing or idle
 * state. If refreshing, it may start the default header's progress view and notify the refresh
 * listener. Otherwise it hides the header and returns it to its starting scale or offset. In both
 * cases it then records the header's top and updates the listener callback.
 */
package app.base;

import android.view.View;
import android.view.animation.Animation;

import com.peltemex.ds.baseview.SuperSwipeRefreshLayout2;

import androidx.core.view.ViewCompat;

public class SwipeRefreshLayout2EndListener implements Animation.AnimationListener {

    public final SuperSwipeRefreshLayout2 layout;

    public SwipeRefreshLayout2EndListener(SuperSwipeRefreshLayout2 layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        SuperSwipeRefreshLayout2.setAnimationFinished(layout, false);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        SuperSwipeRefreshLayout2.setAnimationFinished(layout, true);
        if (SuperSwipeRefreshLayout2.isRefreshingState(layout)) {
            // Notification depends on shouldNotify, so a refreshing state that fails this check
            // only sets the finished flag and records the offset.
            if (SuperSwipeRefreshLayout2.shouldNotify(layout)) {
                if (SuperSwipeRefreshLayout2.usesDefaultHeader(layout)) {
                    ViewCompat.setAlpha(SuperSwipeRefreshLayout2.getProgressView(layout), 1f);
                    SuperSwipeRefreshLayout2.getProgressView(layout).setOnDraw(true);
                    // The progress view is run as a Runnable on a new thread, which is created
                    // every time this branch is reached.
                    new Thread(SuperSwipeRefreshLayout2.getProgressView(layout)).start();
                }

                if (SuperSwipeRefreshLayout2.getRefreshListener(layout) != null) {
                    SuperSwipeRefreshLayout2.getRefreshListener(layout).onRefresh();
                }
            }
        } else {
            SuperSwipeRefreshLayout2.getHeadViewContainer(layout).setVisibility(View.GONE);
            if (SuperSwipeRefreshLayout2.isScaleMode(layout)) {
                SuperSwipeRefreshLayout2.setAnimationProgress(layout, 0);
            } else {
                // Passes the difference between originalOffsetTop and the current offset. For
                // example, an original offset of -80 and a current offset of 40 give -120.
                SuperSwipeRefreshLayout2.setTargetOffsetTop(layout, layout.originalOffsetTop
                        - SuperSwipeRefreshLayout2.getCurrentTargetOffsetTop(layout), true);
            }
        }
        // Reads the header container's top only after the branches above have moved it, so the
        // stored offset matches the header's final position.
        SuperSwipeRefreshLayout2.setCurrentTargetOffsetTop(layout, SuperSwipeRefreshLayout2.getHeadViewContainer(layout).getTop());
        SuperSwipeRefreshLayout2.updateListenerCallback(layout);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // do nothing
    }
}
