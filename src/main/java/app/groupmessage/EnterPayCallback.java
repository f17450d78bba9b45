/*
 * Handles the join request sent from the payment entry screen. On success it opens the group chat
 * with the id, name, avatar, uid and user count from the group details, then closes the payment
 * screen; failure is only logged, leaving the user there.
 */
package app.groupmessage;

import android.content.Context;
import android.util.Log;

import com.peltemex.ds.beans.GroupDetailBean;
import com.peltemex.ds.groupmessage.EnterPayActivity;
import com.peltemex.ds.groupmessage.GroupMessageActivity;

import app.api.ApiCallback;

public class EnterPayCallback extends ApiCallback<Object> {
    public final EnterPayActivity activity;
    public final GroupDetailBean bean;

    public EnterPayCallback(EnterPayActivity activity, Context context, GroupDetailBean bean) {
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
        // Finishing after the launch removes the payment screen from the back stack.
        activity.finish();
    }

    @Override
    public void onError(Throwable e, String msg) {
        Log.e("mamz", "onError: e:" + e + " msg:" + msg);
    }
}
