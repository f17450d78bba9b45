/*
 * Keeps the SuperSwipeRefreshLayout4's animation-finished flag in step with an animation, which is
 * cleared on start and set on end. At the end it moves the layout into its refreshing or idle
 * state. If refreshing, it may start the default header's progress view and notify the refresh
 * listener. Otherwise it hides the header and returns it to its starting scale or offset. In both
 * cases it then records the header's top and updates the listener callback.
 */
package app.base;

import android.view.View;
import android.view.animation.Animation;

import com.peltemex.ds.baseview.SuperSwipeRefreshLayout4;

import androidx.core.view.ViewCompat;

public class SwipeRefreshLayout4EndListener implements Animation.AnimationListener {

    public final SuperSwipeRefreshLayout4 layout;

    public SwipeRefreshLayout4EndListener(SuperSwipeRefreshLayout4 layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        SuperSwipeRefreshLayout4.setAnimationFinished(layout, false);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        SuperSwipeRefreshLayout4.setAnimationFinished(layout, true);
        if (SuperSwipeRefreshLayout4.isRefreshingState(layout)) {
            // Notification depends on shouldNotify, so a refreshing state that fails this check
            // only sets the finished flag and records the offset.
            if (SuperSwipeRefreshLayout4.shouldNotify(layout)) {
                if (SuperSwipeRefreshLayout4.usesDefaultHeader(layout)) {
                    ViewCompat.setAlpha(SuperSwipeRefreshLayout4.getProgressView(layout), 1.0F);
                    SuperSwipeRefreshLayout4.getProgressView(layout).setOnDraw(true);
                    // The progress view is run as a Runnable on a new thread, which is created
                    // every time this branch is reached.
                    new Thread(SuperSwipeRefreshLayout4.getProgressView(layout)).start();
                }
                if (SuperSwipeRefreshLayout4.getRefreshListener(layout) != null) {
                    SuperSwipeRefreshLayout4.getRefreshListener(layout).onRefresh();
                }
            }
        } else {
            SuperSwipeRefreshLayout4.getHeadViewContainer(layout).setVisibility(View.GONE);
            if (SuperSwipeRefreshLayout4.isScaleMode(layout)) {
                SuperSwipeRefreshLayout4.setAnimationProgress(layout, 0);
            } else {
                // Passes the difference between originalOffsetTop and the current offset. For
                // example, an original offset of -80 and a current offset of 40 give -120.
                SuperSwipeRefreshLayout4.setTargetOffsetTop(layout, layout.originalOffsetTop
                        - SuperSwipeRefreshLayout4.getCurrentTargetOffsetTop(layout), true);
            }
        }
        // Reads the header container's top only after the branches above have moved it, so the
        // stored offset matches the header's final position.
        SuperSwipeRefreshLayout4.setCurrentTargetOffsetTop(layout, SuperSwipeRefreshLayout4.getHeadViewContainer(layout).getTop());
        SuperSwipeRefreshLayout4.updateListenerCallback(layout);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        // do nothing
    }
}
