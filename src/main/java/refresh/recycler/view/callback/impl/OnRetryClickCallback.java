package refresh.recycler.view.callback.impl;

import com.github.nukc.stateview.StateView;
import com.peltemex.ds.view.refreshrecycler.RefreshableRecyclerView;

/**
 * A tap on the error or no-network screen shows the loading screen and loads the first page
 * again.
 */
public class OnRetryClickCallback implements StateView.OnRetryClickListener {

    public final RefreshableRecyclerView view;

    public OnRetryClickCallback(RefreshableRecyclerView view) {
        this.view = view;
    }

    @Override
    public void onRetryClick() {
        // The loading screen replaces the error screen even when no listener is set, and before
        // the load starts.
        view.showLoading();
        if (view.loadListener != null) {
            view.loadListener.onLoad(true);
        }
    }
}
