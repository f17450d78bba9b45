/*
 * Fills in the name and avatar of a session target once the user info request for that uid
 * returns. A null reply or an error changes nothing apart from a log line on error.
 */
package app.session;

import android.content.Context;
import android.util.Log;

import com.peltemex.ds.beans.HomeIndexBean;
import com.peltemex.ds.beans.SessionItemBean;

import app.api.ApiCallback;

public class UserInfoCallback extends ApiCallback<HomeIndexBean> {
    public final SessionFragment fragment;
    public final String uid;

    public UserInfoCallback(final SessionFragment fragment, final Context context, final String uid) {
        super(context);
        this.fragment = fragment;
        this.uid = uid;
    }

    @Override
    public void onSuccess(final HomeIndexBean resp) {
        if (resp != null) {
            // i tracks the for-each position so each updated row can be redrawn by index. Every
            // row whose target has this uid is updated, not only the first.
            int i = 0;
            for (final SessionItemBean item : this.fragment.sessionAdapter.getData()) {
                if (item.getTarget().getUid().equals(this.uid)) {
                    item.getTarget().setUsername(resp.getUsername());
                    item.getTarget().setAvatar(resp.getAvatar());
                    this.fragment.sessionAdapter.notifyItemChanged(i);
                }
                ++i;
            }
        }
    }

    @Override
    public void onError(final Throwable e, final String msg) {
        Log.e("applog", "onFailure: ");
    }
}
