package app.main.core.session.callback;

import com.blankj.rxbus.RxBus;
import com.google.gson.Gson;
import com.peltemex.ds.beans.MessageItemBean;
import com.peltemex.ds.beans.WsMessageBean;
import com.peltemex.ds.messageui.activity.ChatActivity;

import java.util.List;

import app.main.core.session.adapter.ChatAdapter;
import app.main.core.session.model.ChatMessage;
import app.main.core.session.util.MessageUtils;

/**
 * Events of this chat's session: a new message of the other side (msg_create) is added at the
 * bottom, a recalled one (msg_delete) leaves the list. The screen's own sent messages, posted back
 * on the same tag, are already shown and are skipped.
 */
public class MessageChangeListener extends RxBus.Callback<WsMessageBean> {
    public final ChatActivity activity;

    public MessageChangeListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(WsMessageBean bean) {
        // Events without a session id or for another session are ignored.
        if (bean.getSid() == null || !bean.getSid().equals(ChatActivity.accessSessionId(activity))) {
            return;
        }
        ChatAdapter adapter = ChatActivity.accessChatAdapter(activity);
        // msg is JSON, parsed for both event kinds before the event is checked.
        MessageItemBean item = new Gson().fromJson(bean.getMsg(), MessageItemBean.class);
        if ("msg_create".equals(bean.getEvent())) {
            // is_my is compared as a string; "1" marks a message from this user.
            if ("1".equals(item.getIs_my())) {
                return;
            }
            adapter.addData(MessageUtils.toChatMessage(item));
            activity.chatList.smoothScrollToPosition(adapter.getItemCount() - 1);
        } else if ("msg_delete".equals(bean.getEvent())) {
            List<ChatMessage> data = adapter.getData();
            for (int i = 0; i < data.size(); i++) {
                // Only the first row with that server id is removed; rows still without a
                // messageId never match.
                if (item.getId() != null && item.getId().equals(data.get(i).getMessageId())) {
                    adapter.remove(i);
                    break;
                }
            }
        }
    }
}
