/*
 * Searches the members of one group by nickname, reusing the member list adapter and paging 30
 * results at a time. start and onCreate mirror the member list screen: an empty group id closes
 * the screen. No request is made in onCreate. Requests come from the list's refresh and load-more
 * events, with the search text held in keyword, which setKeyword updates from outside. Results go
 * to MembersSearchCallback. Removals go through deleteMember to MembersActionCallback. The static
 * accessors give the search bar listener and the callbacks access to the activity's state.
 */
package com.peltemex.ds.groupmessage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.beans.GroupMembersBean;
import com.peltemex.ds.view.CommonSearchBar;
import com.peltemex.ds.view.refreshrecycler.RefreshableRecyclerView;

import app.api.ApiRequests;
import app.dialog.TwoButtonDialog;
import app.groupmessage.GroupMembersAdapter;
import app.groupmessage.GroupMembersSearchItemChildClickListener;
import app.groupmessage.GroupMembersSearchBarListener;
import app.groupmessage.MembersSearchCallback;
import app.groupmessage.MembersActionCallback;
import app.util.TextUtils2;
import app.util2.AppUtils;
import com.r0adkll.slidr.Slidr;

public class GroupMembersSearchActivity extends BaseActivity {

    public CommonSearchBar searchBar;
    public RefreshableRecyclerView recyclerView;
    public BaseQuickAdapter adapter;
    public TwoButtonDialog confirmDialog;
    public int type = 0;
    public String qid = "";
    /**
     * Sent with every request. Until setKeyword changes it, it is empty.
     */
    public String keyword="";

    public static void start(Context context, String qid, int type) {
        Intent intent = new Intent(context, GroupMembersSearchActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("qid",qid);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_members_search_activity);
        initStatusBarPadding();
        Slidr.attach(this);
        type = getIntent().getIntExtra("type",0);
        qid = getIntent().getStringExtra("qid");

        if (qid == null || "".equals(qid)) {
            showLongToast("获取群信息失败");
            finish();
            return;
        }

        initSearchBar();
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new GroupMembersAdapter(this,type);
        // Uses its own child-click listener class, bound to this activity, instead of the one used
        // by the member list screen.
        adapter.setOnItemChildClickListener(new GroupMembersSearchItemChildClickListener(this));
        TextUtils2.setDefaultLoadMoreView(adapter);

        // A local copy that shadows the field. It refers to the same adapter object.
        BaseQuickAdapter adapter = this.adapter;

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        // No first load and no empty view here, so the list stays blank until a load is triggered.
        recyclerView.setOnLoadListener(isRefresh -> loadData(isRefresh));
    }

    private void initSearchBar() {
        searchBar = findViewById(R.id.search_bar);
        searchBar.setCancelColor(R.color.mainWhite);
        searchBar.setHint("请输群员昵称");
        // Focuses the search field when the screen opens, so typing can start at once.
        AppUtils.focusEditText(searchBar.getEditText());
        searchBar.setListener(new GroupMembersSearchBarListener(this));
    }


    public void loadData(boolean ifRefresh) {
        if (ifRefresh) {
            // Ends any load-more still in progress before a refresh starts from the first page
            // again.
            adapter.loadMoreComplete();
        }
        // A refresh or an empty list sends "" as the cursor. Otherwise the id of the item chosen
        // by getItemAfterData with -1 is sent.
        String after = "";
        if (!ifRefresh &&
                adapter.getData() != null && adapter.getData().size() > 0) {
            after = ((GroupMembersBean) TextUtils2.getItemAfterData(adapter, -1)).getId();
        }
        int first = 30;

        Context context =getApplicationContext();
        ApiRequests.fetchGroupMembers(context,
                qid,keyword, after,String.valueOf(first),
                new MembersSearchCallback(this, context, ifRefresh));
    }

    private void deleteMember(boolean isRemovingMember,String uid) {

        Context context =getApplicationContext();
        ApiRequests.deleteGroupUser(context,
                qid,uid,
                new MembersActionCallback(this, context, isRemovingMember));
    }

    public static RefreshableRecyclerView getRecyclerView(GroupMembersSearchActivity activity) {
        return activity.recyclerView;
    }

    public static TwoButtonDialog getConfirmDialog(GroupMembersSearchActivity activity) {
        return activity.confirmDialog;
    }

    public static TwoButtonDialog setConfirmDialog(GroupMembersSearchActivity activity, TwoButtonDialog dialog) {
        activity.confirmDialog = dialog;
        return dialog;
    }

    public static void deleteMember(GroupMembersSearchActivity activity, boolean isRemovingMember, String uid) {
        activity.deleteMember(isRemovingMember, uid);
    }

    /**
     * Only stores the text and returns it. It does not start a search by itself.
     */
    public static String setKeyword(GroupMembersSearchActivity activity, String keyword) {
        activity.keyword = keyword;
        return keyword;
    }

    public static CommonSearchBar getSearchBar(GroupMembersSearchActivity activity) {
        return activity.searchBar;
    }
}
