/*
 * Lists blocked users in a paged list, reusing the family-member list layout and adapter class.
 * onCreate sets the title, hides the add button, points the search entries at the block-list
 * search, registers child and item click listeners, then requests the first page. loadData fetches
 * pages through BlackListLoadCallback, and unblock sends a removal request whose callback gets the
 * removed uid.
 */
package com.peltemex.ds.mine.blocklist;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.beans.FamilyMemberItemBean;
import com.peltemex.ds.view.CommonTitleBar;
import com.peltemex.ds.view.refreshrecycler.RefreshableRecyclerView;

import app.api.ApiRequests;
import app.blocklist.BlackListChildClickListener;
import app.blocklist.BlackListItemClickListener;
import app.blocklist.BlackListLoadCallback;
import app.blocklist.BlackListRemoveCallback;
import app.mine.agent.FamilyMemberAdapter;
import app.util.TextUtils2;
import com.r0adkll.slidr.Slidr;
import com.gyf.immersionbar.ImmersionBar;

public class BlackListActivity extends BaseActivity {
    public RefreshableRecyclerView recyclerView;

    @Deprecated
    public View searchButton;

    public View addButton;

    public BaseQuickAdapter adapter;

    public static RefreshableRecyclerView getRecyclerView(BlackListActivity activity) {
        return activity.recyclerView;
    }

    /**
     * Static accessor that returns the activity's adapter field unchanged.
     */
    public static BaseQuickAdapter getAdapter(BlackListActivity activity) {
        return activity.adapter;
    }

    @Override
    public void onCreate(Bundle in) {
        super.onCreate(in);
        // Shares its layout with the family member list, so the title is overridden below and the
        // add view is hidden.
        setContentView(R.layout.family_member_activity);
        lockPortrait();

        ImmersionBar.with(this)
                .reset()
                .statusBarColorInt(getResources().getColor(R.color.mainWhite))
                .statusBarDarkFont(true, 0.2f)
                .statusBarView(R.id.status_bar)
                .keyboardEnable(true)
                .init();
        Slidr.attach(this);

        CommonTitleBar titleBar = findViewById(R.id.toolbar);
        titleBar.setTitle("黑名单");
        searchButton = findViewById(R.id.search_button);
        addButton = findViewById(R.id.add);
        recyclerView = findViewById(R.id.recyclerView);

        addButton.setVisibility(View.GONE);
        titleBar.setRightIconOnCLickListener(v -> TextUtils2.startActivityByClass(this, BlockListSearchActivity.class));

        searchButton.setOnClickListener(v -> TextUtils2.startActivityByClass(this, BlockListSearchActivity.class));

        // Uses a different constructor argument from the family lists (1) and the block-list
        // search (3).
        adapter = new FamilyMemberAdapter(2);
        TextUtils2.setDefaultLoadMoreView(adapter);
        // Besides whole-row clicks, taps on child views inside a row go to
        // BlackListChildClickListener.
        adapter.setOnItemChildClickListener(new BlackListChildClickListener(this));
        adapter.setOnItemClickListener(new BlackListItemClickListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadListener(this::loadData);

        // The first page is requested as a refresh, so afterId stays empty.
        loadData(true);
    }

    public void loadData(boolean isSwipeRefresh) {
        // The cursor is set only for load-more on a non-empty list, from the uid of the item
        // getItemAfterData returns for -1. A refresh or an empty list sends "".
        String afterId = "";
        if (!isSwipeRefresh && adapter.getData() != null && adapter.getData().size() > 0) {
            afterId = ((FamilyMemberItemBean) TextUtils2.getItemAfterData(adapter, -1)).getUid();
        }

        // The keyword is empty here, while the search screen sends its typed keyword.
        ApiRequests.fetchBlackList(getApplicationContext(), "", afterId, "30", new BlackListLoadCallback(this, getApplicationContext(), isSwipeRefresh));
    }

    /**
     * The uid is passed both to the request and to its callback, so the callback can tell which
     * entry was removed.
     */
    public void unblock(String uid) {
        ApiRequests.removeFromBlackList(getApplicationContext(), uid, new BlackListRemoveCallback(this, getApplicationContext(), uid));
    }
}
