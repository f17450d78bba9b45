/*
 * Runnable that calls resetTargetLayout on the given SuperSwipeRefreshLayout2 whenever it is run,
 * for example when posted.
 */
package app.base;

import com.peltemex.ds.baseview.SuperSwipeRefreshLayout2;

public class SwipeStopRunnable2 implements Runnable{

    public final SuperSwipeRefreshLayout2 layout;

    public SwipeStopRunnable2(SuperSwipeRefreshLayout2 layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.resetTargetLayout();
    }
}
