package app.main.core.session.callback;

import android.view.View;

import com.peltemex.ds.messageui.activity.ChatActivity;

/**
 * When the list gets shorter (the keyboard or a panel opened), it scrolls to the newest message.
 */
public class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final ChatActivity activity;

    public LayoutChangeListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The count is read now; the posted scroll uses this value.
        int count = ChatActivity.accessChatAdapter(activity).getItemCount();
        if (bottom < oldBottom && count > 0) {
            // Posted so the scroll runs after the current layout pass.
            activity.chatList.post(() -> activity.chatList.scrollToPosition(count - 1));
        }
    }
}
