package app.main.core.session.callback;

import android.content.Context;

import com.peltemex.ds.beans.SendMessageBean;
import com.peltemex.ds.messageui.activity.ChatActivity;

import java.util.List;

import app.api.ApiCallback;
import app.main.core.session.adapter.ChatAdapter;
import app.main.core.session.model.ChatMessage;
import app.main.core.session.model.MessageStatus;
import app.util.TextUtils2;

/**
 * The server's answer to a sent message, matched to its row by the local id sent as seq: the row
 * gets the server's id and shows it as sent, and the session list hears of it. A refused or failed
 * send marks the row failed and shows why.
 */
public class SendCallback extends ApiCallback<SendMessageBean> {
    public final ChatActivity activity;
    public final ChatMessage message;

    public SendCallback(ChatActivity activity, Context context, ChatMessage message) {
        super(context);
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onSuccess(SendMessageBean bean) {
        ChatAdapter adapter = ChatActivity.accessChatAdapter(activity);
        List<ChatMessage> list = adapter.getData();
        // Matched by localId equal to the returned seq; rows without a localId never match, and
        // only the first match is updated.
        for (int i = 0; i < list.size(); i++) {
            ChatMessage item = list.get(i);
            if (item.getLocalId() != null && item.getLocalId().equals(bean.getSeq())) {
                item.setMessageId(bean.getMid());
                item.setStatus(MessageStatus.SUCCESS);
                // Adapter positions include headers; for example, data index 4 with one header is
                // position 5.
                adapter.notifyItemChanged(i + adapter.getHeaderLayoutCount());
                // Broadcast only after the row carries the server id.
                ChatActivity.accessBroadcastMessage(activity, item);
                break;
            }
        }
    }

    @Override
    public void onError(Throwable e, String msg) {
        TextUtils2.logError("onError: e:", e, " msg:", msg, "applog");
        // The held message is marked failed even if it is no longer in the list.
        message.setStatus(MessageStatus.FAILED);
        ChatAdapter adapter = ChatActivity.accessChatAdapter(activity);
        // ChatMessage keeps Object's equals, so this finds this exact object; -1 if it is gone.
        int index = adapter.getData().indexOf(message);
        if (index >= 0) {
            adapter.notifyItemChanged(index + adapter.getHeaderLayoutCount());
        }
        activity.showShortToast(msg);
    }
}
