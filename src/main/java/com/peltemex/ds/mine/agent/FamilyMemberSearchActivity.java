/*
 * Searches family members by keyword and shows the results in a paged list. onCreate sets up the
 * search bar with FamilySearchBarListener, then the adapter with an empty view and
 * FamilySearchItemClickListener. It sends no request itself; loadData runs only through the
 * recycler's load listener. The keyword field is set through setKeyword, and loadData sends it
 * along with a paging cursor to fetchFamilyMembers.
 */
package com.peltemex.ds.mine.agent;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.beans.FamilyMemberItemBean;
import com.peltemex.ds.view.CommonSearchBar;
import com.peltemex.ds.view.refreshrecycler.RefreshableRecyclerView;

import app.api.ApiRequests;
import app.mine.agent.FamilyMemberAdapter;
import app.mine.agent.FamilySearchBarListener;
import app.mine.agent.FamilySearchItemClickListener;
import app.mine.agent.FamilySearchResultCallback;
import app.util.TextUtils2;
import app.util2.AppUtils;
import com.r0adkll.slidr.Slidr;
import com.gyf.immersionbar.ImmersionBar;

public class FamilyMemberSearchActivity extends BaseActivity {
    public CommonSearchBar searchBar;

    public BaseQuickAdapter adapter;

    public RefreshableRecyclerView recyclerView;

    /**
     * Starts empty and is sent unchanged with every request until setKeyword replaces it.
     */
    public String keyword = "";

    /**
     * Stores the keyword on the activity and returns it, so a caller can assign and use it in one
     * expression.
     */
    public static String setKeyword(FamilyMemberSearchActivity activity, String keyword) {
        activity.keyword = keyword;
        return keyword;
    }

    public static BaseQuickAdapter getAdapter(FamilyMemberSearchActivity activity) {
        return activity.adapter;
    }

    public static RefreshableRecyclerView getRecyclerView(FamilyMemberSearchActivity activity) {
        return activity.recyclerView;
    }

    public static CommonSearchBar getSearchBar(FamilyMemberSearchActivity activity) {
        return activity.searchBar;
    }

    @Override
    public void onCreate(Bundle in) {
        super.onCreate(in);
        setContentView(R.layout.family_member_search_activity);
        lockPortrait();

        ImmersionBar.with(this)
                .reset()
                .statusBarColorInt(getResources().getColor(R.color.mainWhite))
                .statusBarDarkFont(true, 0.2f)
                .statusBarView(R.id.status_bar)
                .keyboardEnable(true)
                .init();
        Slidr.attach(this);

        // Runs before the list is built, so searchBar is set before any later step uses it.
        initSearchBar();

        recyclerView = findViewById(R.id.recyclerView);
        adapter = new FamilyMemberAdapter(1);
        TextUtils2.setDefaultLoadMoreView(adapter);
        // Gives an empty result set a visible placeholder in place of a blank list.
        adapter.setEmptyView(AppUtils.createEmptyNoneView(getApplicationContext()));
        adapter.setOnItemClickListener(new FamilySearchItemClickListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Pull-to-refresh is turned off, so new results are only requested through the listener
        // wired below.
        recyclerView.setEnableRefresh(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadListener(this::loadData);
    }

    private void initSearchBar() {
        searchBar = findViewById(R.id.search_bar);
        searchBar.setCancelColor(R.color.mainWhite);
        // The edit text receives focus as the screen opens.
        searchBar.setHint("请输入家族成员昵称");
        AppUtils.focusEditText(searchBar.getEditText());
        searchBar.setListener(new FamilySearchBarListener(this));
    }

    public void loadData(boolean isSwipeRefresh) {
        // Ends any pending load-more first, so a refresh is not left with the adapter still in its
        // load-more state.
        if (isSwipeRefresh) {
            adapter.loadMoreComplete();
        }

        String afterId = "";
        // As in the member list, a cursor is sent only for load-more on a non-empty list, taken
        // from the uid of the item getItemAfterData returns for -1.
        if (!isSwipeRefresh && adapter.getData() != null && adapter.getData().size() > 0) {
            afterId = ((FamilyMemberItemBean) TextUtils2.getItemAfterData(adapter, -1)).getUid();
        }

        ApiRequests.fetchFamilyMembers(getApplicationContext(), keyword, afterId, "30", new FamilySearchResultCallback(this, getApplicationContext(), isSwipeRefresh));
    }
}
