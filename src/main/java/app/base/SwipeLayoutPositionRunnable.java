/*
 * Runnable that places a SwipeLayout's side views according to its swipe mode: the left child at x
 * equal to the drag range and the right child at minus its own width; other modes move nothing.
 */
package app.base;

import com.peltemex.ds.baseview.SwipeLayout;

public class SwipeLayoutPositionRunnable implements Runnable {
    public final SwipeLayout layout;

    public SwipeLayoutPositionRunnable(SwipeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        if (SwipeLayout.getSwipeMode(layout) == 1) {
            SwipeLayout.getLeftChildView(layout).setX(SwipeLayout.getDragRange(layout));
        } else if (SwipeLayout.getSwipeMode(layout) == 2) {
            // getWidth returns 0 before layout, so this must run after the child has been laid out
            // to push it fully past the left edge.
            SwipeLayout.getRightChildView(layout).setX(-SwipeLayout.getRightChildView(layout).getWidth());
        } else if (SwipeLayout.getSwipeMode(layout) == 3) {
            SwipeLayout.getLeftChildView(layout).setX(SwipeLayout.getDragRange(layout));
            SwipeLayout.getRightChildView(layout).setX(-SwipeLayout.getRightChildView(layout).getWidth());
        }
    }
}
