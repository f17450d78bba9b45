package app.main.core.session.callback;

import android.content.Context;

import com.peltemex.ds.messageui.activity.ChatActivity;

import app.api.ApiCallback;

/**
 * Answer to blocking the chat's other user: the outcome is shown as a toast.
 */
public class TargetInfoCallback extends ApiCallback<Object> {
    public final ChatActivity activity;

    public TargetInfoCallback(ChatActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        activity.showShortToast("已拉黑");
    }

    @Override
    public void onError(Throwable e, String msg) {
        // The server's message is shown as is; nothing else changes.
        activity.showShortToast(msg);
    }
}
