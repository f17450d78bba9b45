/*
 * Adapter load-more hook that forwards each request to HomeFragment.loadMore for its fragment,
 * holding no other state.
 */
package app.home;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class LoadMoreRequestListener implements BaseQuickAdapter.RequestLoadMoreListener {

    public final HomeFragment fragment;

    public LoadMoreRequestListener(HomeFragment f) {
        fragment = f;
    }

    @Override
    public void onLoadMoreRequested() {
        HomeFragment.loadMore(fragment);
    }
}
