/*
 * Removes a session row when the session-removed bus event arrives; the payload is a session id.
 */
package app.session;

import android.os.Handler;

import com.blankj.rxbus.RxBus;

public class SessionRemovedCallback extends RxBus.Callback<String> {
    public final SessionFragment fragment;

    public SessionRemovedCallback(final SessionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onEvent(final String params) {
        // The scan runs later, through a Handler on the delivering thread's looper, and stops at
        // the first matching row, so at most one row is removed.
        new Handler().post(() -> {
            for (int i = 0; i < this.fragment.sessionAdapter.getData().size(); ++i) {
                if (this.fragment.sessionAdapter.getItem(i).getSid().equals(params)) {
                    this.fragment.sessionAdapter.remove(i);
                    break;
                }
            }
        });
    }
}
