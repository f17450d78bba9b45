/*
 * Shows the user's groups in a load-more list and opens a group's messages when a row is tapped.
 * loadGroups pages by sending the id of an already loaded item as a cursor, or an empty cursor for
 * a fresh load. It hands the response to GroupListCallback together with the isFirst flag.
 * Returning from a request coded REQUEST_EDIT_GROUP reloads the list from the start.
 */
package com.peltemex.ds.mine.group;

import androidx.annotation.Nullable;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.beans.MyGroupItemBean;
import com.peltemex.ds.groupmessage.GroupMessageActivity;
import com.peltemex.ds.view.refreshrecycler.RefreshableRecyclerView;

import app.util.TextUtils2;
import app.api.ApiRequests;
import app.group.callback.AddGroupClickListener;
import app.group.callback.GroupListAdapter;
import app.group.callback.GroupListCallback;
import com.r0adkll.slidr.Slidr;

/**
 * 我的群聊页面
 */
public class MyGroupActivity extends BaseActivity {

    /**
     * Built in the constructor, before onCreate, so it already exists when the list, item clicks
     * and load-more view are wired to it.
     */
    public BaseQuickAdapter adapter;
    public RefreshableRecyclerView groupList;

    /**
     * onActivityResult reloads the whole list for this request code whatever the result code is,
     * so a cancelled edit also refreshes.
     */
    public static final int REQUEST_EDIT_GROUP = 135;

    public MyGroupActivity() {
        this.adapter = new GroupListAdapter(this, R.layout.my_group_item, null);
    }

    /**
     * 加载群聊
     * @param isFirst 是否是首次加载
     */
    public void loadGroups(final boolean isFirst) {
        String sinceId;
        // A fresh load ends any pending load-more state and restarts with an empty cursor.
        if (isFirst) {
            this.adapter.loadMoreComplete();
            sinceId = "";
        } else if (this.adapter.getData() == null || this.adapter.getData().size() <= 0) {
            sinceId = "";
        } else {
            // The cursor is the id of the item that TextUtils2.getItemAfterData returns for -1;
            // the page size is fixed at 30.
            sinceId = ((MyGroupItemBean) TextUtils2.getItemAfterData(this.adapter, -1)).getId();
        }
        ApiRequests.fetchMyGroupList(getApplicationContext(), sinceId, "30", new GroupListCallback(this, getApplicationContext(), isFirst));
    }

    @Override
    public void onActivityResult(int i, int i2, @Nullable Intent intent) {
        super.onActivityResult(i, i2, intent);
        if (i == REQUEST_EDIT_GROUP) {
            loadGroups(true);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.my_group_activity);
        lockPortrait();
        initStatusBarPadding();
        Slidr.attach(this);
        this.groupList = findViewById(R.id.refresh_recycler_view);
        TextUtils2.setDefaultLoadMoreView(this.adapter);
        this.adapter.setOnItemClickListener((baseQuickAdapter, view, i) -> {
            MyGroupItemBean item = (MyGroupItemBean) this.adapter.getItem(i);
            String id = item.getId();
            item.getName();
            item.getAvatar();
            item.getId();
            GroupMessageActivity.fetchGroupInfo(MyGroupActivity.this, id);
        });
        this.groupList.setLayoutManager(new LinearLayoutManager(this, 1, false));
        this.groupList.setAdapter(this.adapter);
        // The refresh view passes its own flag through, so pull-to-refresh and load-more both go
        // through loadGroups.
        this.groupList.setOnLoadListener(z -> MyGroupActivity.this.loadGroups(z));
        loadGroups(true);
        final View findViewById = findViewById(R.id.add);
        findViewById.setOnClickListener(new AddGroupClickListener(this));
    }
}
