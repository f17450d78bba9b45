/*
 * Runs a paged server search of sessions by keyword and shows the results in a load-more list.
 * onCreateView builds the list and adapter with pull-to-refresh off. refreshData requests page 1
 * on refresh, or the next page otherwise. SearchResultCallback then feeds the rows into the list,
 * and SearchItemClickListener handles taps. The keyword is inherited from the search fragment base
 * class.
 */
package app.session;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.peltemex.ds.view.refreshrecycler.RefreshableRecyclerView;

import app.groupmessage.SearchFragment;
import app.api.ApiRequests;
import app.util.TextUtils2;
import app.util2.AppUtils;

import java.util.ArrayList;

public class SearchSessionFragment extends SearchFragment {
    public RefreshableRecyclerView recyclerView;
    public SessionListAdapter sessionAdapter;

    /**
     * All three static getters return the fragment's application context; the item listener and
     * result callback use them to get a context.
     */
    public static Context getSearchContext(final SearchSessionFragment fragment) {
        return fragment.getAppContext();
    }

    public static Context getResultContext(final SearchSessionFragment fragment) {
        return fragment.getAppContext();
    }

    public static Context getErrorContext(final SearchSessionFragment fragment) {
        return fragment.getAppContext();
    }

    @Override
    public void refreshData(final boolean isRefresh) {
        // Before onCreateView the adapter is null, and a null or empty keyword means there is
        // nothing to search, so both cases return without sending a request.
        if (this.sessionAdapter == null) {
            return;
        }
        if (this.keyword == null || "".equals(this.keyword)) {
            return;
        }
        if (isRefresh) {
            this.sessionAdapter.loadMoreComplete();
        }
        // Page numbers are sent as strings: a refresh asks for "1", otherwise the list's current
        // page plus one (current page 2 gives "3"). Each page holds up to 30 rows.
        final String page = isRefresh ? "1" : TextUtils2.newBuilder("").append(this.recyclerView.getCurrentPage() + 1).toString();
        ApiRequests.fetchSessionListPaged(this.getAppContext(), this.keyword, page, "30", new SearchResultCallback(this, this.getAppContext(), isRefresh));
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        this.recyclerView = new RefreshableRecyclerView(this.getActivity());
        this.sessionAdapter = new SessionListAdapter(new ArrayList<>());
        TextUtils2.setDefaultLoadMoreView(this.sessionAdapter);
        this.sessionAdapter.setEmptyView(AppUtils.createEmptyNoneView(this.getAppContext()));
        this.sessionAdapter.setOnItemClickListener(new SearchItemClickListener(this));
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.getContext()));
        this.recyclerView.setAdapter(this.sessionAdapter);
        this.recyclerView.setOverScrollMode(2);
        this.recyclerView.setEnableRefresh(false);
        this.recyclerView.setOnLoadListener(isRefresh -> SearchSessionFragment.this.refreshData(isRefresh));

        return recyclerView;
    }

    @Override
    public String getSearchHint() {
        return "请输入用户号或昵称";
    }
}
