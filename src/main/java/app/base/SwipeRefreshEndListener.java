/*
 * Animator end handler that either starts a refresh or returns SuperSwipeRefreshLayout4 to rest. A
 * positive refreshTrigger with a refresh listener present starts refreshing; any other case resets
 * the layout.
 */
package app.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.peltemex.ds.baseview.SuperSwipeRefreshLayout4;

public class SwipeRefreshEndListener extends AnimatorListenerAdapter {
    public final SuperSwipeRefreshLayout4 layout;
    public final int refreshTrigger;

    public SwipeRefreshEndListener(SuperSwipeRefreshLayout4 layout, int refreshTrigger) {
        this.layout = layout;
        this.refreshTrigger = refreshTrigger;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (refreshTrigger > 0 && SuperSwipeRefreshLayout4.getRefreshListener(layout) != null) {
            // Refreshing is flagged before onRefresh runs, so the callback already sees the layout
            // as refreshing.
            SuperSwipeRefreshLayout4.setRefreshing(layout, true);
            SuperSwipeRefreshLayout4.getRefreshListener(layout).onRefresh();
        } else {
            layout.reset();
            SuperSwipeRefreshLayout4.setRefreshing(layout, false);
        }
    }
}
