package app.groupmessage;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.groupmessage.GroupMessageActivity;

/**
 * Loads older messages when the list is pulled past its top.
 */
public class ChatHistoryListener implements BaseQuickAdapter.UpFetchListener {
    public final GroupMessageActivity activity;

    public ChatHistoryListener(GroupMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUpFetch() {
        // While isComputingLayout() is true the refresh is posted to run later instead of running in this call.
        if (activity.chatList.isComputingLayout()) {
            activity.chatList.post(() -> GroupMessageActivity.refreshMessages(activity));
        } else {
            GroupMessageActivity.refreshMessages(activity);
        }
    }
}
