/*
 * Reads the group that start passed as JSON and shows its avatar, name and notice in the shared
 * enter_group_activity layout. The button asks the server to join through genJoinGroup, and
 * EnterGenCallback handles the result.
 */
package com.peltemex.ds.groupmessage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.beans.GroupDetailBean;
import com.peltemex.ds.view.CommonTitleBar;
import com.r0adkll.slidr.Slidr;

import app.api.ApiRequests;
import app.groupmessage.EnterGenCallback;
import app.util2.AppUtils;

/**
 * Joining a free group: its name and notice, and the button that joins (/qun/genJoin) and opens the chat.
 */
public class EnterGenActivity extends BaseActivity {

    public static final String EXTRA_GROUP = "EXTRA_GROUP";

    public GroupDetailBean group;

    public static void start(Context context, GroupDetailBean group) {
        Intent intent = new Intent(context, EnterGenActivity.class);
        // The group travels as a Gson JSON string, so the bean needs no Parcelable support;
        // onCreate turns it back into a GroupDetailBean.
        intent.putExtra(EXTRA_GROUP, new Gson().toJson(group));
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enter_group_activity);
        initStatusBarPadding();
        Slidr.attach(this);
        group = new Gson().fromJson(getIntent().getStringExtra(EXTRA_GROUP), GroupDetailBean.class);
        CommonTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("加入群聊");
        titleBar.setLeftIconOnClickListener(v -> finish());
        // The avatar is loaded only for a non-empty URL; otherwise the layout's own image stays.
        if (!TextUtils.isEmpty(group.getAvatar())) {
            AppUtils.loadImage(this, group.getAvatar(), (ImageView) findViewById(R.id.iv_avatar));
        }
        ((TextView) findViewById(R.id.tv_name)).setText(group.getName());
        ((TextView) findViewById(R.id.tv_notice)).setText(group.getNotice());
        ((TextView) findViewById(R.id.tv_info)).setText("免费入群");
        // The layout is shared with the password screen, so its password field is hidden here.
        findViewById(R.id.et_password).setVisibility(View.GONE);
        // Each tap sends a new request, and only the group id is sent.
        findViewById(R.id.btn_enter).setOnClickListener(v ->
                ApiRequests.genJoinGroup(getApplicationContext(), group.getId(), new EnterGenCallback(this, getApplicationContext(), group)));
    }
}
