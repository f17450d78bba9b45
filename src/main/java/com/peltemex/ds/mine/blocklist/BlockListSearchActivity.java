/*
 * Searches the block list by keyword and shows the matches in a paged list. onCreate sets up the
 * search bar with BlockListSearchBarListener, builds the adapter with an empty view and
 * BlockListSearchItemClickListener, disables pull-to-refresh and wires the load listener. It sends
 * no request itself. loadData passes the current keyword and a cursor to fetchBlackList with
 * BlockListSearchLoadCallback.
 */
package com.peltemex.ds.mine.blocklist;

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
import app.blocklist.BlockListSearchBarListener;
import app.blocklist.BlockListSearchItemClickListener;
import app.blocklist.BlockListSearchLoadCallback;
import app.mine.agent.FamilyMemberAdapter;
import app.util.TextUtils2;
import app.util2.AppUtils;
import com.r0adkll.slidr.Slidr;
import com.gyf.immersionbar.ImmersionBar;

public class BlockListSearchActivity extends BaseActivity {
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
    public static String setKeyword(BlockListSearchActivity activity, String keyword) {
        activity.keyword = keyword;
        return keyword;
    }

    public static BaseQuickAdapter getAdapter(BlockListSearchActivity activity) {
        return activity.adapter;
    }

    public static RefreshableRecyclerView getRecyclerView(BlockListSearchActivity activity) {
        return activity.recyclerView;
    }

    public static CommonSearchBar getSearchBar(BlockListSearchActivity activity) {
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
        // Uses a different constructor argument from the block list (2) and the family member
        // screens (1).
        adapter = new FamilyMemberAdapter(3);
        TextUtils2.setDefaultLoadMoreView(adapter);
        adapter.setOnItemClickListener(new BlockListSearchItemClickListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Gives an empty result set a visible placeholder in place of a blank list.
        adapter.setEmptyView(AppUtils.createEmptyNoneView(getApplicationContext()));
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh is turned off, so new results are only requested through the listener
        // wired below.
        recyclerView.setEnableRefresh(false);
        recyclerView.setOnLoadListener(this::loadData);
    }

    private void initSearchBar() {
        searchBar = findViewById(R.id.search_bar);
        searchBar.setCancelColor(R.color.mainWhite);
        searchBar.setHint("请输入昵称");
        // The edit text receives focus as the screen opens.
        AppUtils.focusEditText(searchBar.getEditText());
        searchBar.setListener(new BlockListSearchBarListener(this));
    }

    public void loadData(boolean isSwipeRefresh) {
        String afterId = "";
        // A cursor is sent only for load-more on a non-empty list, from the uid of the item
        // getItemAfterData returns for -1. Otherwise afterId stays "".
        if (!isSwipeRefresh && adapter.getData() != null && adapter.getData().size() > 0) {
            afterId = ((FamilyMemberItemBean) TextUtils2.getItemAfterData(adapter, -1)).getUid();
        }

        // The current keyword is sent each time, so a changed keyword takes effect on the next
        // load.
        ApiRequests.fetchBlackList(getApplicationContext(), keyword, afterId, "30", new BlockListSearchLoadCallback(this, getApplicationContext(), isSwipeRefresh));
    }
}
