/*
 * Passes each load-more request from the list adapter to HotTaskFragment.refreshTasks for the
 * fragment given at construction.
 */
package app.home;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    public final HotTaskFragment fragment;

    public LoadMoreListener(HotTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMoreRequested() {
        HotTaskFragment.refreshTasks(fragment);
    }
}
