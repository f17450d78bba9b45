/*
 * Shows a paged list of family members with entry points to add and search screens. onCreate binds
 * the views, wires the navigation clicks and the adapter, then requests the first page. Later
 * refreshes and pages come through the recycler's load listener into loadData, whose response goes
 * to FamilyMemberListCallback along with this activity and the refresh flag.
 */
package com.peltemex.ds.mine.agent;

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
import app.mine.agent.FamilyMemberAdapter;
import app.mine.agent.FamilyMemberItemClickListener;
import app.mine.agent.FamilyMemberListCallback;
import app.util.TextUtils2;
import com.r0adkll.slidr.Slidr;
import com.gyf.immersionbar.ImmersionBar;

public class FamilyMemberActivity extends BaseActivity {
    public RefreshableRecyclerView recyclerView;

    @Deprecated
    public View searchButton;

    public View addButton;

    public BaseQuickAdapter adapter;

    /**
     * Static accessor that returns the activity's recycler field unchanged.
     */
    public static RefreshableRecyclerView getRecyclerView(FamilyMemberActivity activity) {
        return activity.recyclerView;
    }

    @Override
    public void onCreate(Bundle in) {
        super.onCreate(in);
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
        searchButton = findViewById(R.id.search_button);
        addButton = findViewById(R.id.add);
        recyclerView = findViewById(R.id.recyclerView);

        addButton.setOnClickListener(v -> TextUtils2.startActivityByClass(this, FamilyMemberAddActivity.class));
        // The title-bar right icon and the search button both open the same search screen.
        titleBar.setRightIconOnCLickListener(v -> TextUtils2.startActivityByClass(this, FamilyMemberSearchActivity.class));

        searchButton.setOnClickListener(v -> TextUtils2.startActivityByClass(this, FamilyMemberSearchActivity.class));

        adapter = new FamilyMemberAdapter(1);
        TextUtils2.setDefaultLoadMoreView(adapter);
        adapter.setOnItemClickListener(new FamilyMemberItemClickListener(this));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // Load events from the recycler reuse the same loadData that fetches the first page.
        recyclerView.setOnLoadListener(this::loadData);

        // The first page is requested as a refresh, so no cursor is sent.
        loadData(true);
    }

    public void loadData(boolean isSwipeRefresh) {
        // Marking any pending load-more as complete first keeps the adapter's load-more state from
        // lingering when a refresh replaces the list.
        if (isSwipeRefresh) {
            adapter.loadMoreComplete();
        }

        String afterId = "";
        // A cursor is sent only when loading more onto a non-empty list; a refresh, null data or
        // zero items all leave afterId empty. Otherwise the uid of the item that getItemAfterData
        // returns for -1 becomes the cursor.
        if (!isSwipeRefresh && adapter.getData() != null && adapter.getData().size() > 0) {
            afterId = ((FamilyMemberItemBean) TextUtils2.getItemAfterData(adapter, -1)).getUid();
        }

        // The keyword argument is empty here, while the search screen sends its typed keyword.
        ApiRequests.fetchFamilyMembers(getApplicationContext(),"", afterId, "30", new FamilyMemberListCallback(this, getApplicationContext(), isSwipeRefresh));
    }
}
