/*
 * Handles the join request sent from the general entry screen. On success it opens the group chat
 * with the id, name, avatar, uid and user count from the group details, then closes the entry
 * screen; failure is only logged, leaving the user on that screen.
 */
package app.groupmessage;

import android.content.Context;
import android.util.Log;

import com.peltemex.ds.beans.GroupDetailBean;
import com.peltemex.ds.groupmessage.EnterGenActivity;
import com.peltemex.ds.groupmessage.GroupMessageActivity;

import app.api.ApiCallback;

public class EnterGenCallback extends ApiCallback<Object> {
    public final EnterGenActivity activity;
    public final GroupDetailBean bean;

    public EnterGenCallback(EnterGenActivity activity, Context context, GroupDetailBean bean) {
        super(context);
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void onSuccess(Object data) {
        GroupMessageActivity.launchGroupChat(activity,
                bean.getId(),
                bean.getName(),
                bean.getAvatar(),
                bean.getUid(),
                bean.getUser_count());
        // Finishing after the launch removes the entry screen from the back stack.
        activity.finish();
    }

    @Override
    public void onError(Throwable e, String msg) {
        Log.e("mamz", "onError: e:" + e + " msg:" + msg);
    }
}
