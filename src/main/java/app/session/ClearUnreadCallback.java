/*
 * Handles the clear-unread bus event for the session list. The payload is a session id, and the
 * first row with that id has its unread count reset to "0" and is redrawn.
 */
package app.session;

import android.os.Handler;

import com.blankj.rxbus.RxBus;

public class ClearUnreadCallback extends RxBus.Callback<String> {
    public final SessionFragment fragment;

    public ClearUnreadCallback(final SessionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(final String params) {
        // The scan runs later, through a Handler on the looper of the delivering thread. It stops
        // at the first matching row.
        new Handler().post(() -> {
            for (int i = 0; i < this.fragment.sessionAdapter.getData().size(); ++i) {
                if (this.fragment.sessionAdapter.getItem(i).getSid().equals(params)) {
                    this.fragment.sessionAdapter.getItem(i).setUnread_count("0");
                    this.fragment.sessionAdapter.notifyItemChanged(i);
                    break;
                }
            }
        });
    }
}
