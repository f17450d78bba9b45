/*
 * Lists the members of one group, 30 per page, and lets the user remove them. start passes the
 * group id and a type through the Intent. An empty id closes the screen before any view is set up.
 * Refresh and load-more both go through loadData, and replies reach GroupMembersCallback. Removal
 * goes through deleteMember, with GroupMembersExitCallback handling the reply. The static
 * accessors let the listener and callback classes reach the list, dialog and group id.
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
import com.peltemex.ds.view.CommonTitleBar;
import com.peltemex.ds.view.refreshrecycler.RefreshableRecyclerView;

import app.api.ApiRequests;
import app.dialog.TwoButtonDialog;
import app.groupmessage.GroupMembersCallback;
import app.groupmessage.GroupMembersExitCallback;
import app.groupmessage.GroupMembersItemChildClickListener;
import app.groupmessage.GroupMembersAdapter;
import app.util.TextUtils2;
import app.util2.AppUtils;
import com.r0adkll.slidr.Slidr;

public class GroupMembersActivity extends BaseActivity {

    public CommonTitleBar titleBar;
    public RefreshableRecyclerView recyclerView;
    public BaseQuickAdapter adapter;
    public TwoButtonDialog confirmDialog;
    /**
     * Passed on to the adapter and to the search screen, so both show members the same way.
     */
    public int type = 0;
    public String qid = "";

    public static void start(Context context, String qid, int type) {
        Intent intent = new Intent(context, GroupMembersActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("qid",qid);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_members_activity);
        initStatusBarPadding();
        Slidr.attach(this);
        type = getIntent().getIntExtra("type",0);
        // A missing extra gives null, which the next check treats the same as an empty id.
        qid = getIntent().getStringExtra("qid");

        if (qid == null || "".equals(qid)) {
            showLongToast("获取群信息失败");
            finish();
            return;
        }

        initTitleBar();
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new GroupMembersAdapter(this,type);
        adapter.setOnItemChildClickListener(new GroupMembersItemChildClickListener(this));
        TextUtils2.setDefaultLoadMoreView(adapter);

        adapter.setEmptyView(AppUtils.createEmptyView(getApplicationContext(), "没有成员记录"));

        // A local copy that shadows the field for the rest of onCreate. It refers to the same
        // adapter object.
        BaseQuickAdapter adapter = this.adapter;

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadListener(isRefresh -> loadData(isRefresh));

        // The first page is fetched right away, unlike the search screen, which has no keyword
        // yet.
        loadData( true);
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("群成员");
        titleBar.setRightIconOnCLickListener(view -> {
            GroupMembersSearchActivity.start(this, qid,type);
        });

        titleBar.setLeftIconOnClickListener(view ->
                finish()
        );
    }


    public void loadData(boolean ifRefresh) {
        // Ends any load-more still in progress before a refresh, so the footer state does not
        // carry over into the new first page.
        if (ifRefresh) {
            adapter.loadMoreComplete();
        }
        // Starts as an empty string rather than null, so the first page and refreshes send "" as
        // the cursor.
        String after = "";
        if (!ifRefresh &&
                adapter.getData() != null && adapter.getData().size() > 0) {
            after = ((GroupMembersBean) TextUtils2.getItemAfterData(adapter, -1)).getId();
        }
        int first = 30;

        Context context =getApplicationContext();
        // The empty second argument is the keyword slot, so the full member list is returned.
        ApiRequests.fetchGroupMembers(context,
                qid,"", after,String.valueOf(first),
                new GroupMembersCallback(this, context, ifRefresh));
    }

    /**
     * isRemovingMember is only passed to the callback, which decides how to handle the reply.
     */
    private void deleteMember(boolean isRemovingMember,String uid) {

        Context context =getApplicationContext();
        ApiRequests.deleteGroupUser(context,
                qid,uid,
                new GroupMembersExitCallback(this, context, isRemovingMember));
    }

    public static RefreshableRecyclerView getRecyclerView(GroupMembersActivity activity) {
        return activity.recyclerView;
    }

    public static TwoButtonDialog getConfirmDialog(GroupMembersActivity activity) {
        return activity.confirmDialog;
    }

    /**
     * Stores the dialog on the activity and returns it, so callers can assign and use it in one
     * expression.
     */
    public static TwoButtonDialog setConfirmDialog(GroupMembersActivity activity, TwoButtonDialog dialog) {
        activity.confirmDialog = dialog;
        return dialog;
    }

    public static void deleteMember(GroupMembersActivity activity, boolean isRemovingMember, String uid) {
        activity.deleteMember(isRemovingMember, uid);
    }

    public static String getQid(GroupMembersActivity activity) {
        return activity.qid;
    }
}
