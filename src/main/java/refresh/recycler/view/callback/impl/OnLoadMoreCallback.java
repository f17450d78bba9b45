package refresh.recycler.view.callback.impl;

import androidx.annotation.NonNull;

import com.peltemex.ds.view.refreshrecycler.RefreshableRecyclerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * A pull-up at the end of the list asks the view's LoadListener for the next page.
 */
public class OnLoadMoreCallback implements OnLoadMoreListener {

    public final RefreshableRecyclerView view;

    public OnLoadMoreCallback(RefreshableRecyclerView view) {
        this.view = view;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // With no listener the pull-up does nothing, and the footer is not finished here either.
        if (view.loadListener != null) {
            // false asks for the next page; refresh and retry pass true for the first page.
            view.loadListener.onLoad(false);
        }
    }
}
