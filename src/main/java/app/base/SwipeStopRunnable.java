/*
 * Runnable that calls resetTargetLayout on the given SuperSwipeRefreshLayout whenever it is run,
 * for example when posted.
 */
package app.base;

import com.peltemex.ds.baseview.SuperSwipeRefreshLayout;

public class SwipeStopRunnable implements Runnable{

    public final SuperSwipeRefreshLayout layout;

    public SwipeStopRunnable(SuperSwipeRefreshLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.resetTargetLayout();
    }
}
