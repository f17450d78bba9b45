package app.main.core.session.callback;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.messageui.activity.ChatActivity;

/**
 * Loads older messages when the top of the list is reached (after the layout pass if one runs).
 */
public class UpFetchListener implements BaseQuickAdapter.UpFetchListener {
    public final ChatActivity activity;

    public UpFetchListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpFetch() {
        // RecyclerView throws if its adapter changes during a layout pass, so the load is posted
        // to run after it.
        if (activity.chatList.isComputingLayout()) {
            activity.chatList.post(() -> ChatActivity.accessLoadHistoryMessages(activity));
        } else {
            ChatActivity.accessLoadHistoryMessages(activity);
        }
    }
}
