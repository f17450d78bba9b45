/*
 * Handles the server's reply to deleting the current chat session. On success it posts the session
 * id under the "session_removed" tag so the session list can drop it, then closes the chat. On
 * failure it logs the error, shows the message and leaves the chat open.
 */
package app.main.core.session.callback;

import android.content.Context;

import com.blankj.rxbus.RxBus;
import com.peltemex.ds.messageui.activity.ChatActivity;

import app.api.ApiCallback;
import app.util.TextUtils2;

/**
 * Once the server deleted the session, the session list drops it ("session_removed") and the
 * chat closes.
 */
public class DeleteCallback extends ApiCallback<Object> {
    public final ChatActivity activity;

    public DeleteCallback(ChatActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        // The event is posted before finish, while the activity can still give its session id.
        RxBus.getDefault().post(ChatActivity.accessSessionId(activity), "session_removed");
        activity.finish();
    }

    @Override
    public void onError(Throwable e, String msg) {
        // The error and the server's message are logged together under the "applog" tag, then the
        // message is shown to the user.
        TextUtils2.logError("onError: e:", e, " msg:", msg, "applog");
        activity.showShortToast(msg);
    }
}
