/*
 * Delivers one page of session search results to the search fragment's list. It passes along the
 * same refresh flag that chose the requested page, and on failure it logs and reports the failed
 * load.
 */
package app.session;

import android.content.Context;

import com.peltemex.ds.beans.BaseListBean;
import com.peltemex.ds.beans.SessionItemBean;

import app.util.TextUtils2;
import app.util2.AppUtils;
import app.api.ApiCallback;

public class SearchResultCallback extends ApiCallback<BaseListBean<SessionItemBean>> {
    public final SearchSessionFragment fragment;
    public final boolean isRefresh;

    public SearchResultCallback(final SearchSessionFragment fragment, final Context context, final boolean isRefresh) {
        super(context);
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(final BaseListBean<SessionItemBean> resp) {
        // The empty view is swapped from the blank one set at creation to the no-results view
        // before the data is handed over, so an empty result page shows that text.
        this.fragment.sessionAdapter.setEmptyView(AppUtils.createEmptyView(SearchSessionFragment.getResultContext(this.fragment), "没有搜索结果"));
        this.fragment.recyclerView.updateData(resp.getList(), this.isRefresh);
    }

    @Override
    public void onError(final Throwable e, final String msg) {
        TextUtils2.logError("onError: e:", e, " msg:", msg, "applog");
        this.fragment.sessionAdapter.setEmptyView(AppUtils.createEmptyView(SearchSessionFragment.getErrorContext(this.fragment), "没有搜索结果"));
        this.fragment.recyclerView.onLoadFailed();
    }
}
