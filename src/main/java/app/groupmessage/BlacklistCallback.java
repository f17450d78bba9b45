/*
 * Handles the reply to a blacklist request from the group chat screen: success shows a toast while
 * the screen stays open, and failure is only written to the log.
 */
package app.groupmessage;

import android.content.Context;
import android.util.Log;

import com.peltemex.ds.groupmessage.GroupMessageActivity;

import app.api.ApiCallback;

public class BlacklistCallback extends ApiCallback<Object> {
    public final GroupMessageActivity activity;

    public BlacklistCallback(GroupMessageActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        activity.showToast("已加入黑名单");
    }

    @Override
    public void onError(Throwable e, String msg) {
        Log.e("mamz", "onError: e:" + e + " msg:" + msg);
    }
}
