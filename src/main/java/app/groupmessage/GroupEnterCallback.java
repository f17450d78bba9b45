/*
 * Handles a group entry request: success opens the group chat from the stored group details, and
 * failure is only logged.
 */
package app.groupmessage;

import android.content.Context;
import android.util.Log;

import com.peltemex.ds.beans.GroupDetailBean;
import com.peltemex.ds.groupmessage.GroupMessageActivity;

import app.api.ApiCallback;

public final class GroupEnterCallback extends ApiCallback<Object> {
    public final GroupDetailBean bean;
    public final Context context;

    /**
     * The first argument only goes to the ApiCallback base, and the second is the context later
     * used to start the chat. Unlike the Enter*Callback classes, nothing is finished on success.
     */
    public GroupEnterCallback(Context activity, Context context, GroupDetailBean bean) {
        super(activity);
        this.context = context;
        this.bean = bean;
    }

    @Override
    public void onSuccess(Object data) {
        GroupMessageActivity.launchGroupChat(context,
                bean.getId(),
                bean.getName(),
                bean.getAvatar(),
                bean.getUid(),
                bean.getUser_count());
    }

    @Override
    public void onError(Throwable e, String msg) {
        Log.e("mamz", "onError: e:" + e + " msg:" + msg);
    }
}
