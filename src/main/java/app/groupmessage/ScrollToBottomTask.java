/*
 * Runnable that smoothly scrolls the chat list to its last item.
 */
package app.groupmessage;

import com.peltemex.ds.groupmessage.GroupMessageActivity;

public class ScrollToBottomTask implements Runnable {
    public final ChatUpdateListener owner;

    public ScrollToBottomTask(ChatUpdateListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Guards the empty list, where count minus one would be -1; with 5 items it scrolls to
        // position 4.
        if (GroupMessageActivity.getAdapter(owner.activity).getItemCount() > 0) {
            owner.activity.chatList.smoothScrollToPosition(
                    GroupMessageActivity.getAdapter(owner.activity).getItemCount() - 1
            );
        }
    }
}
