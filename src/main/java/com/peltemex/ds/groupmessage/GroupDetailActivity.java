/*
 * Loads one group by the id in the intent. The switches and buttons are wired first and the video
 * fragment is attached; then fetchGroupDetail fills the header and the pin switch when it answers.
 * detail stays null until that answer arrives, and the members button allows for this. Changes of
 * the pin switch reach updateGroupSwitch through GroupSwitchListener and the static helpers. That
 * method sends setGroupTop and undoes the switch on error. The mute switch is read from
 * AppSettings for this group id.
 */
package com.peltemex.ds.groupmessage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.beans.GroupDetailBean;
import com.peltemex.ds.view.CommonTitleBar;
import com.r0adkll.slidr.Slidr;

import app.api.ApiCallback;
import app.api.ApiRequests;
import app.base.GlobalData;
import app.groupmessage.GroupSwitchListener;
import app.groupmessage.NotifySwitchListener;
import app.util2.AppSettings;
import app.util2.AppUtils;

/**
 * A group's details: name, number and notice; its members (GroupMembersActivity); pinning it on
 * top of the group list (/qun/setTop) and muting it (kept on this device); reporting it; and its
 * videos (GroupFileFragment).
 */
public class GroupDetailActivity extends BaseActivity {

    public static final String EXTRA_ID = "EXTRA_ID";

    public String groupId;
    public GroupDetailBean detail;
    public CompoundButton groupSwitch;
    public CompoundButton notifySwitch;
    public GroupFileFragment fileFragment;

    public static void start(Context context, String qid) {
        Intent intent = new Intent(context, GroupDetailActivity.class);
        intent.putExtra(EXTRA_ID, qid);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_detail_activity);
        initStatusBarPadding();
        Slidr.attach(this);
        groupId = getIntent().getStringExtra(EXTRA_ID);
        CommonTitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitle("群详情");
        titleBar.setLeftIconOnClickListener(v -> finish());

        groupSwitch = findViewById(R.id.switch_top);
        notifySwitch = findViewById(R.id.switch_notify);
        // The mute state is set before the listeners are attached, so restoring it does not fire
        // NotifySwitchListener.
        notifySwitch.setChecked(AppSettings.getGroupNotify(this, groupId));
        groupSwitch.setOnCheckedChangeListener(new GroupSwitchListener(this));
        notifySwitch.setOnCheckedChangeListener(new NotifySwitchListener(this));
        // The second argument is 1 when the current user's uid equals the group's uid and 0
        // otherwise, including before the details have loaded.
        findViewById(R.id.members).setOnClickListener(v -> GroupMembersActivity.start(this, groupId,
                detail != null && GlobalData.getUid(this).equals(detail.getUid()) ? 1 : 0));
        // "1" marks the report target as a group.
        findViewById(R.id.report).setOnClickListener(v -> AccusationActivity.start(this, "1", groupId));

        // After the activity is recreated, the fragment manager may already hold the fragment in
        // file_container; reusing it avoids adding a second one.
        fileFragment = (GroupFileFragment) getSupportFragmentManager().findFragmentById(R.id.file_container);
        if (fileFragment == null) {
            fileFragment = new GroupFileFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.file_container, fileFragment).commit();
        }
        // The group id is set on every create, whether the fragment is new or reused.
        fileFragment.setQid(groupId);

        ApiRequests.fetchGroupDetail(getApplicationContext(), groupId, new ApiCallback<GroupDetailBean>(getApplicationContext()) {
            @Override
            public void onSuccess(GroupDetailBean data) {
                detail = data;
                ((TextView) findViewById(R.id.tv_name)).setText(data.getName());
                ((TextView) findViewById(R.id.tv_group_id)).setText("群号：" + data.getId());
                ((TextView) findViewById(R.id.tv_notice)).setText(data.getNotice());
                ((TextView) findViewById(R.id.tv_user_count)).setText(data.getUser_count() + "人");
                if (!TextUtils.isEmpty(data.getAvatar())) {
                    AppUtils.loadImage(GroupDetailActivity.this, data.getAvatar(), (ImageView) findViewById(R.id.iv_avatar));
                }
                // is_top "1" means pinned, and any other value turns the switch off. The listener
                // is already attached, so a change made here reaches GroupSwitchListener.
                groupSwitch.setChecked("1".equals(data.getIs_top()));
            }

            @Override
            public void onError(Throwable e, String msg) {
                showLongToast(msg);
            }
        });
    }

    /** A refusal turns the switch back. */
    private void updateGroupSwitch(String isTop) {
        ApiRequests.setGroupTop(getApplicationContext(), groupId, isTop, new ApiCallback<Object>(getApplicationContext()) {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(Throwable e, String msg) {
                // Sets the switch opposite to the requested state: a failed pin ("1") turns it
                // off, and a failed unpin turns it on.
                groupSwitch.setChecked(!"1".equals(isTop));
                showLongToast(msg);
            }
        });
    }

    /**
     * Static accessors that take the activity as an argument, giving outside code its switch, its
     * group id and the private updateGroupSwitch.
     */
    public static CompoundButton getGroupSwitch(GroupDetailActivity activity) {
        return activity.groupSwitch;
    }

    public static void updateGroupSwitch(GroupDetailActivity activity, String isTop) {
        activity.updateGroupSwitch(isTop);
    }

    public static String getGroupId(GroupDetailActivity activity) {
        return activity.groupId;
    }
}
