/*
 * Runs when an animator ends and either starts a load-more on the SuperSwipeRefreshLayout or puts
 * it back into its idle state.
 */
package app.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.peltemex.ds.baseview.SuperSwipeRefreshLayout;

public class SwipeAnimatorEndListener extends AnimatorListenerAdapter {

    public final SuperSwipeRefreshLayout layout;
    public final int refreshType;

    public SwipeAnimatorEndListener(SuperSwipeRefreshLayout layout, int refreshType) {
        this.layout = layout;
        this.refreshType = refreshType;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // A positive refreshType with a load-more listener registered sets the loading flag and
        // then calls onLoadMore. A zero or negative type, or a missing listener, resets the target
        // layout and clears the flag.
        if (refreshType > 0 && SuperSwipeRefreshLayout.getLoadMoreListener(layout) != null) {
            SuperSwipeRefreshLayout.setLoadingMore(layout, true);
            SuperSwipeRefreshLayout.getLoadMoreListener(layout).onLoadMore();
        } else {
            layout.resetTargetLayout();
            SuperSwipeRefreshLayout.setLoadingMore(layout, false);
        }
    }
}
