/*
 * Handles the server's reply to a recall request for the message whose server id was passed in. On
 * success, the first row holding that id is removed through the adapter. On error, the text the
 * server returned is shown as a toast.
 */
package app.main.core.session.callback;

import android.content.Context;

import com.peltemex.ds.messageui.activity.ChatActivity;

import java.util.List;

import app.api.ApiCallback;
import app.main.core.session.adapter.ChatAdapter;
import app.main.core.session.model.ChatMessage;

/**
 * Once the server recalled the message, it leaves the list; a refusal is shown.
 */
public class RecallCallback extends ApiCallback<Object> {
    public final ChatActivity activity;
    public final String messageId;

    public RecallCallback(ChatActivity activity, Context context, String messageId) {
        super(context);
        this.activity = activity;
        this.messageId = messageId;
    }

    @Override
    public void onSuccess(Object data) {
        ChatAdapter adapter = ChatActivity.accessChatAdapter(activity);
        List<ChatMessage> list = adapter.getData();
        // Stops at the first match; if no row has the id, for example because a msg_delete event
        // already removed it, the list stays unchanged.
        for (int i = 0; i < list.size(); i++) {
            if (messageId.equals(list.get(i).getMessageId())) {
                adapter.remove(i);
                break;
            }
        }
    }

    @Override
    public void onError(Throwable e, String msg) {
        activity.showShortToast(msg);
    }
}
