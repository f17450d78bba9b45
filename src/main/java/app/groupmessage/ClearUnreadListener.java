package app.groupmessage;

import android.os.Handler;

import com.blankj.rxbus.RxBus;

/**
 * Resets the unread badge of the group whose qid is posted (the group chat posts it on closing).
 */
public class ClearUnreadListener extends RxBus.Callback<String> {
    public final GroupSessionFragment fragment;

    public ClearUnreadListener(GroupSessionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(String qid) {
        // The Handler belongs to the looper of the thread that runs onEvent; the badge is changed
        // on that thread's next turn.
        new Handler().post(() -> {
            // Stops at the first row with this qid; nothing changes when no row matches.
            for (int i = 0; i < fragment.adapter.getData().size(); ++i) {
                if (fragment.adapter.getItem(i).getQid().equals(qid)) {
                    fragment.adapter.getItem(i).setUnread_count("0");
                    fragment.adapter.notifyItemChanged(i);
                    break;
                }
            }
        });
    }
}
