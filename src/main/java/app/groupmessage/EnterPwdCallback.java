/*
 * Handles the join request sent from the password entry screen. On success it opens the group chat
 * with the id, name, avatar, uid and user count from the group details, then closes the password
 * screen; failure is only logged, leaving the user there.
 */
package app.groupmessage;

import android.content.Context;
import android.util.Log;

import com.peltemex.ds.beans.GroupDetailBean;
import com.peltemex.ds.groupmessage.EnterPwdActivity;
import com.peltemex.ds.groupmessage.GroupMessageActivity;

import app.api.ApiCallback;

public class EnterPwdCallback extends ApiCallback<Object> {
    public final EnterPwdActivity activity;
    public final GroupDetailBean bean;

    public EnterPwdCallback(EnterPwdActivity activity, Context context, GroupDetailBean bean) {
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
        // Finishing after the launch removes the password screen from the back stack.
        activity.finish();
    }

    @Override
    public void onError(Throwable e, String msg) {
        Log.e("mamz", "onError: e:" + e + " msg:" + msg);
    }
}
