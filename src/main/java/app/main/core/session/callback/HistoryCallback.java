package app.main.core.session.callback;

import android.content.Context;

import com.peltemex.ds.beans.MessageBean;
import com.peltemex.ds.beans.MessageItemBean;
import com.peltemex.ds.messageui.activity.ChatActivity;

import java.util.ArrayList;
import java.util.List;

import app.api.ApiCallback;
import app.main.core.session.adapter.ChatAdapter;
import app.main.core.session.model.ChatMessage;
import app.main.core.session.util.MessageUtils;
import app.util.TextUtils2;

/**
 * A page of older messages goes above the ones shown; a page shorter than 30 is the last, so the
 * next up-fetch asks for nothing more. On the first page the list scrolls to its newest message.
 */
public class HistoryCallback extends ApiCallback<MessageBean> {
    public final ChatActivity activity;

    public HistoryCallback(ChatActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(MessageBean bean) {
        ChatAdapter adapter = ChatActivity.accessChatAdapter(activity);
        List<ChatMessage> page = new ArrayList<>();
        // A null list counts as an empty page and so also ends the history.
        if (bean.getList() != null) {
            for (MessageItemBean item : bean.getList()) {
                page.add(MessageUtils.toChatMessage(item));
            }
        }
        // 30 is the page size; zero items also counts as the last page.
        if (page.size() < 30) {
            ChatActivity.accessSetFetchingHistory(activity, true);
        }
        // Read before addData: an empty list means this is the first page.
        boolean first = adapter.getData().isEmpty();
        // Headers are removed on success and on error alike.
        adapter.removeAllHeaderView();
        // Inserted at index 0, so the list stays ordered oldest to newest.
        adapter.addData(0, page);
        if (first && !page.isEmpty()) {
            activity.chatList.scrollToPosition(adapter.getItemCount() - 1);
        }
        adapter.setUpFetchEnable(true);
    }

    @Override
    public void onError(Throwable e, String msg) {
        TextUtils2.logError("onError: e:", e, " msg:", msg, "applog");
        ChatAdapter adapter = ChatActivity.accessChatAdapter(activity);
        // Up-fetch is enabled again after a failure too, so reaching the top retries the page.
        adapter.removeAllHeaderView();
        adapter.setUpFetchEnable(true);
    }
}
