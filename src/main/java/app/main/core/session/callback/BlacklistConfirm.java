package app.main.core.session.callback;

import com.peltemex.ds.messageui.activity.ChatActivity;

/**
 * The "确认" of the block dialog: blocks the chat's other user.
 */
public class BlacklistConfirm implements Runnable {
    public final ChatActivity activity;

    public BlacklistConfirm(ChatActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs on the dialog's confirm; the activity makes the request.
     */
    @Override
    public void run() {
        ChatActivity.accessLoadTargetInfo(activity);
    }
}
