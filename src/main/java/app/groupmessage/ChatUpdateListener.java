package app.groupmessage;

import android.view.View;

import com.peltemex.ds.groupmessage.GroupMessageActivity;

/**
 * When the chat list gets shorter (the keyboard or a panel opened), it scrolls to the last message.
 */
public class ChatUpdateListener implements View.OnLayoutChangeListener {
    public final GroupMessageActivity activity;

    public ChatUpdateListener(GroupMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a shrink scrolls; a list that grows or keeps its height keeps its position.
        if (bottom < oldBottom) {
            // Posted so the scroll runs after this layout pass, against the new height.
            activity.chatList.post(new ScrollToBottomTask(this));
        }
    }
}
