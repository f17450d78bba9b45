/*
 * ViewDragHelper callback that lets a SwipeLayout's surface view be dragged horizontally and moves
 * the side views with it. Swipe mode 1 uses the left child, mode 2 the right child and mode 3
 * both, while any other mode pins the surface at 0 and settles it there. During a drag, clamping
 * limits where the surface can go, each position change shifts the side views by the same dx, and
 * on release the surface settles at a target chosen from the fling velocity.
 */
package app.base;

import android.view.View;

import com.peltemex.ds.baseview.SwipeLayout;

public class SwipeLayoutDragCallback extends androidx.customview.widget.ViewDragHelper.Callback {
    public final SwipeLayout swipeLayout;

    public SwipeLayoutDragCallback(SwipeLayout swipeLayout) {
        this.swipeLayout = swipeLayout;
    }

    @Override
    public boolean tryCaptureView(@androidx.annotation.NonNull View child, int pointerId) {
        // Only the surface view, matched by id, can be captured, so drags that start on any other
        // child are not taken.
        return child.getId() == SwipeLayout.getSurfaceView(swipeLayout).getId();
    }

    @Override
    public void onViewDragStateChanged(int state) {
        // Repeated reports of the same state are ignored; notification happens before
        // setDragState, while the stored state is still the old one.
        if (state == SwipeLayout.getDragState(swipeLayout)) {
            return;
        }
        if (SwipeLayout.shouldNotifyState(swipeLayout, state)) {
            SwipeLayout.notifyStateChanged(swipeLayout);
        }
        SwipeLayout.setDragState(swipeLayout, state);
    }

    @Override
    public int getViewHorizontalDragRange(@androidx.annotation.NonNull View child) {
        // ViewDragHelper checks horizontal touch slop for a child only when this range is above 0,
        // so a zero range prevents horizontal capture by slop.
        return SwipeLayout.getDragRange(swipeLayout);
    }

    @Override
    public int clampViewPositionHorizontal(@androidx.annotation.NonNull View child, int newPos, int dx) {
        // Returning 0 keeps the surface at its resting left edge while dragging is disabled.
        if (!SwipeLayout.isDragEnabled(swipeLayout)) {
            return 0;
        }
        int swipeMode = SwipeLayout.getSwipeMode(swipeLayout);
        if (swipeMode == 1) {
            return SwipeLayout.clampLeft(swipeLayout, newPos);
        }
        if (swipeMode == 2) {
            return SwipeLayout.clampRight(swipeLayout, newPos);
        }
        if (swipeMode != 3) {
            return 0;
        }
        return SwipeLayout.clampBoth(swipeLayout, newPos, dx);
    }

    @Override
    public void onViewPositionChanged(@androidx.annotation.NonNull View child, int left, int top, int dx, int dy) {
        SwipeLayout.updateDragOffset(swipeLayout, left);
        // Side views move by the same dx as the surface so they stay attached to it; when swiping
        // is disabled, only the drag offset is updated.
        if (SwipeLayout.isSwipeEnabled(swipeLayout)) {
            if (SwipeLayout.getSwipeMode(swipeLayout) == 1) {
                SwipeLayout.getLeftChildView(swipeLayout).offsetLeftAndRight(dx);
                return;
            }
            if (SwipeLayout.getSwipeMode(swipeLayout) == 2) {
                SwipeLayout.getRightChildView(swipeLayout).offsetLeftAndRight(dx);
            } else if (SwipeLayout.getSwipeMode(swipeLayout) == 3) {
                SwipeLayout.getRightChildView(swipeLayout).offsetLeftAndRight(dx);
                SwipeLayout.getLeftChildView(swipeLayout).offsetLeftAndRight(dx);
            }
        }
    }

    @Override
    public void onViewReleased(@androidx.annotation.NonNull View releasedChild, float xvel, float yvel) {
        int finalLeft;
        if (SwipeLayout.getSwipeMode(swipeLayout) == 1) {
            finalLeft = SwipeLayout.getLeftSettleTarget(swipeLayout, xvel);
        } else if (SwipeLayout.getSwipeMode(swipeLayout) == 2) {
            finalLeft = SwipeLayout.getRightSettleTarget(swipeLayout, xvel);
        } else if (SwipeLayout.getSwipeMode(swipeLayout) == 3) {
            int settleTarget = SwipeLayout.getBothSettleTarget(swipeLayout, xvel);
            // A result of -1 from the both-sides target means none was chosen, so the layout's
            // default target is used instead.
            if (settleTarget == -1) {
                settleTarget = SwipeLayout.getDefaultSettleTarget(swipeLayout);
            }
            finalLeft = settleTarget;
        } else {
            finalLeft = 0;
        }
        // Keeps the surface's current top so that only x changes; a true result means the settle
        // isn't finished, so a redraw is posted for the next animation frame.
        if (SwipeLayout.getDragHelper(swipeLayout).settleCapturedViewAt(finalLeft, SwipeLayout.getSurfaceView(swipeLayout).getTop())) {
            androidx.core.view.ViewCompat.postInvalidateOnAnimation(swipeLayout);
        }
    }
}
