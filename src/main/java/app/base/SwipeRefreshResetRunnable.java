/*
 * Runnable wrapper around SuperSwipeRefreshLayout4.reset() so that the reset can be posted to run
 * later on a handler or view.
 */
package app.base;

import com.peltemex.ds.baseview.SuperSwipeRefreshLayout4;

public class SwipeRefreshResetRunnable implements Runnable {
    public final SuperSwipeRefreshLayout4 layout;

    public SwipeRefreshResetRunnable(SuperSwipeRefreshLayout4 layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.reset();
    }
}
