/*
 * Runnable that calls resetTargetLayout on the given SuperSwipeRefreshLayout3 whenever it is run,
 * for example when posted.
 */
package app.base;

import com.peltemex.ds.baseview.SuperSwipeRefreshLayout3;

public class SwipeStopRunnable3 implements Runnable{

    public final SuperSwipeRefreshLayout3 layout;

    public SwipeStopRunnable3(SuperSwipeRefreshLayout3 layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.resetTargetLayout();
    }
}
