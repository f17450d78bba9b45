/*
 * Searches groups by number or name and shows the results in a paged list. onCreateView builds the
 * list and adapter, and the list's load listener calls refreshData. refreshData asks ApiRequests
 * for a page of 30 sessions and hands the reply to SearchSessionCallback, which fills this
 * fragment's adapter and list. Tapping a result goes through SessionItemClickListener.
 */
package app.groupmessage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltemex.ds.beans.GroupSessionItemBean;
import com.peltemex.ds.view.refreshrecycler.RefreshableRecyclerView;

import app.api.ApiRequests;
import app.util.TextUtils2;
import app.util2.AppUtils;

import java.util.ArrayList;

public class GroupSearchFragment extends SearchFragment {
    /**
     * Both fields are public because SearchSessionCallback reads them directly.
     */
    public RefreshableRecyclerView recyclerView;
    public GroupSessionAdapter adapter;

    @Override
    public void refreshData(boolean refresh) {
        // Before onCreateView runs there is no adapter, so nothing is requested.
        if (adapter == null) {
            return;
        }
        // The keyword is inherited from SearchFragment, and with none typed no request is sent.
        if (keyword == null || "".equals(keyword)) {
            return;
        }
        // A refresh first marks any pending load-more on the adapter as complete.
        if (refresh) adapter.loadMoreComplete();

        // A refresh always asks for page 1; otherwise it asks for the page after the list's
        // current one, e.g. current page 2 gives "3".
        String page = refresh ? "1" : TextUtils2.newBuilder("").append(recyclerView.getCurrentPage() + 1).toString();
        ApiRequests.fetchGroupSessionList(getAppContext(), keyword,
                page, "30", new SearchSessionCallback(this, getAppContext(), refresh));
    }

    @Override
    public String getSearchHint() {
        return "请输入群号或群名称";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        recyclerView = new RefreshableRecyclerView(getActivity());
        adapter = new GroupSessionAdapter(new ArrayList<GroupSessionItemBean>());
        TextUtils2.setDefaultLoadMoreView(adapter);
        // This view is shown before any search; the callbacks replace it with a no-results view
        // once a search returns.
        adapter.setEmptyView(AppUtils.createEmptyNoneView(getAppContext()));
        adapter.setOnItemClickListener(new SessionItemClickListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        recyclerView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);

        recyclerView.setEnableRefresh(false);
        recyclerView.setOnLoadListener(refresh -> refreshData(refresh));
        return recyclerView;
    }

    /**
     * Both helpers return the same application context; SearchSessionCallback uses one on success
     * and the other on failure.
     */
    public static Context getFragmentContext(GroupSearchFragment fragment) {
        return fragment.getAppContext();
    }

    public static Context getFragmentContextForError(GroupSearchFragment fragment) {
        return fragment.getAppContext();
    }
}
