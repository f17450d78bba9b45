/*
 * Receives the server reply to a session delete request. On success it removes the matching row
 * from the session list; on failure it only logs and leaves the list unchanged.
 */
package app.session;

import android.content.Context;

import com.peltemex.ds.beans.SessionItemBean;

import app.util.TextUtils2;
import app.api.ApiCallback;

public class DeleteSessionCallback extends ApiCallback<Object> {
    public final SessionFragment fragment;
    public final String sid;

    public DeleteSessionCallback(final SessionFragment fragment, final Context context, final String sid) {
        super(context);
        this.fragment = fragment;
        this.sid = sid;
    }

    @Override
    public void onSuccess(final Object result) {
        // The scan does not stop early, so if several rows share the id the last one wins. If
        // index stays -1, no row matched and nothing is removed.
        int index = -1;
        for (int i = 0; i < this.fragment.sessionAdapter.getData().size(); ++i) {
            final SessionItemBean s = this.fragment.sessionAdapter.getData().get(i);
            if (this.sid.equals(s.getSid())) {
                index = i;
            }
        }
        if (index >= 0) {
            this.fragment.sessionAdapter.remove(index);
        }
    }

    @Override
    public void onError(final Throwable e, final String msg) {
        TextUtils2.logError("onError: e:", e, " msg:", msg, "applog");
    }
}
