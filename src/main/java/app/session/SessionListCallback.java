/*
 * Delivers a page from the session list request to the main fragment's list, together with the
 * refresh flag that the request used. On failure it logs and tells the list that the load failed.
 */
package app.session;

import android.content.Context;

import com.peltemex.ds.beans.BaseListBean;
import com.peltemex.ds.beans.SessionItemBean;

import app.util.TextUtils2;
import app.api.ApiCallback;

public class SessionListCallback extends ApiCallback<BaseListBean<SessionItemBean>> {
    public final SessionFragment fragment;
    public final boolean isRefresh;

    public SessionListCallback(final SessionFragment fragment, final Context context, final boolean isRefresh) {
        super(context);
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(final BaseListBean<SessionItemBean> result) {
        this.fragment.recyclerView.updateData(result.getList(), this.isRefresh);
    }

    @Override
    public void onError(final Throwable e, final String msg) {
        TextUtils2.logError("onError: e:", e, " msg:", msg, "applog");
        this.fragment.recyclerView.onLoadFailed();
    }
}
