package refresh.recycler.view.callback.impl;

import androidx.annotation.NonNull;

import com.peltemex.ds.view.refreshrecycler.RefreshableRecyclerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A pull-down on the list asks the view's LoadListener for the first page again.
 */
public class OnRefreshCallback implements OnRefreshListener {

    public final RefreshableRecyclerView view;

    public OnRefreshCallback(RefreshableRecyclerView view) {
        this.view = view;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // With no listener the pull-down does nothing, and the header is not finished here either.
        if (view.loadListener != null) {
            // true restarts from the first page, as the retry tap does; load more passes false.
            view.loadListener.onLoad(true);
        }
    }
}
