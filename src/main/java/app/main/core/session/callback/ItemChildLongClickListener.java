/*
 * A long press on a row's child view stores that row's message in the activity's pendingMessage,
 * then shows the menu for it.
 */
package app.main.core.session.callback;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.messageui.activity.ChatActivity;

import app.main.core.session.model.ChatMessage;

/**
 * A long press on a message's bubble opens its menu (copy, recall).
 */
public class ItemChildLongClickListener implements BaseQuickAdapter.OnItemChildLongClickListener {
    public final ChatActivity activity;

    public ItemChildLongClickListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
        ChatMessage message = (ChatMessage) adapter.getItem(position);
        // Set before the menu opens; DismissListener clears it again when the dialog closes.
        activity.pendingMessage = message;
        activity.showMessageMenu(message);
        // Returning true consumes the long press.
        return true;
    }
}
