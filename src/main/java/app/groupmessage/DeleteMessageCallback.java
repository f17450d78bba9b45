/*
 * Handles the server reply to deleting one group message. On success it finds the row in the chat
 * adapter by message id and removes it. On error it only logs.
 */
package app.groupmessage;

import android.content.Context;

import com.peltemex.ds.groupmessage.GroupMessageActivity;

import app.api.ApiCallback;
import app.util.TextUtils2;

public class DeleteMessageCallback extends ApiCallback<Object> {
    public final GroupMessageActivity activity;
    public final String messageId;

    public DeleteMessageCallback(GroupMessageActivity activity, Context context, String str) {
        super(context);
        this.activity = activity;
        this.messageId = str;
    }

    @Override // app.api.ApiCallback
    public void onSuccess(Object obj) {
        // -1 means not found. The loop has no break, so if the id occurs more than once, the last
        // match is removed: matches at 2 and 5 remove only row 5.
        int i = -1;
        for (int i2 = 0; i2 < GroupMessageActivity.getAdapter(this.activity).getData().size(); i2++) {
            if (this.messageId.equals(GroupMessageActivity.getAdapter(this.activity).getData().get(i2).getId())) {
                i = i2;
            }
        }
        // Nothing happens when the message is already gone from the list, for example after
        // GroupMessageEventCallback removed it on a delete event.
        if (i >= 0) {
            GroupMessageActivity.getAdapter(this.activity).remove(i);
        }
    }

    @Override // app.api.ApiCallback
    public void onError(Throwable th, String str) {
        TextUtils2.logError("onError: e:", th, " msg:", str, "mamz");
    }
}
