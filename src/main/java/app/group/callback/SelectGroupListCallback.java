/*
 * Receives one page of groups for the fragment's adapter. It binds the page with the refresh flag,
 * then tells the adapter whether more pages may follow. On error it marks the load-more as failed
 * so the adapter can offer a retry.
 */
package app.group.callback;

import android.content.Context;

import com.peltemex.ds.beans.GroupSelectBean;
import com.peltemex.ds.mine.group.SelectGroupFragment;

import app.api.ApiCallback;
import app.util.TextUtils2;

public class SelectGroupListCallback extends ApiCallback<GroupSelectBean> {
    public final SelectGroupFragment fragment;
    public final boolean refresh;

    public SelectGroupListCallback(SelectGroupFragment selectGroupFragment, Context context, boolean z) {
        super(context);
        this.fragment = selectGroupFragment;
        this.refresh = z;
    }

    @Override
    public void onSuccess(GroupSelectBean groupSelectBean) {
        this.fragment.groupAdapter.bindGroups(groupSelectBean, this.refresh);
        // A full page of 30 means more items may follow.
        if (groupSelectBean.getList().size() == 30) {
            // A full page of exactly 30 keeps paging open, so a last page that happens to hold 30
            // items still leads to one more request.
            this.fragment.groupAdapter.loadMoreComplete();
        } else {
            // A short page, for example 12 items, ends paging; with false, loadMoreEnd keeps the
            // adapter's end-of-list footer visible rather than hiding it.
            this.fragment.groupAdapter.loadMoreEnd(false);
        }
    }

    @Override
    public void onError(Throwable th, String err) {
        TextUtils2.logError("onError: e:", th, " msg:", err, "mamz");
        this.fragment.groupAdapter.loadMoreFail();
    }
}
