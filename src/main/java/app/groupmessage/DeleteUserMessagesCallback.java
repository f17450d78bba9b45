/*
 * Runs after the server removes every message of one user. It drops each row with that uid from
 * the chat adapter's data, then refreshes the list once.
 */
package app.groupmessage;

import android.content.Context;

import com.peltemex.ds.groupmessage.GroupMessageActivity;

import app.api.ApiCallback;
import app.util.TextUtils2;

public class DeleteUserMessagesCallback extends ApiCallback<Object> {
    public final GroupMessageActivity activity;
    public final String uid;

    public DeleteUserMessagesCallback(GroupMessageActivity activity, Context context, String str) {
        super(context);
        this.activity = activity;
        this.uid = str;
    }

    @Override // app.api.ApiCallback
    public void onSuccess(Object obj) {
        // Walking from the end keeps the indices that are still to be visited valid while rows are
        // removed. Example: uids [a,b,b,c] with uid b removes index 2, then index 1, leaving
        // [a,c].
        for (int size = GroupMessageActivity.getAdapter(this.activity).getData().size() - 1; size >= 0; size--) {
            if (this.uid.equals(GroupMessageActivity.getAdapter(this.activity).getData().get(size).getUid())) {
                GroupMessageActivity.getAdapter(this.activity).getData().remove(size);
            }
        }
        // The rows were removed directly from the data list, which sends no per-item notification,
        // so one full refresh redraws the list.
        GroupMessageActivity.getAdapter(this.activity).notifyDataSetChanged();
    }

    @Override // app.api.ApiCallback
    public void onError(Throwable th, String str) {
        TextUtils2.logError("onError: e:", th, " msg:", str, "mamz");
    }
}
