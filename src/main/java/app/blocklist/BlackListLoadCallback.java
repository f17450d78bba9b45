/*
 * Receives the result of a block-list page request and hands it to the BlackListActivity's
 * refreshable recycler view. On success the returned list goes to updateData together with the
 * isRefresh flag fixed at construction, so the view knows whether to replace or append. On failure
 * the error is logged and the view is told the load failed.
 */
package app.blocklist;

import android.content.Context;

import app.api.ApiCallback;
import app.util.TextUtils2;

import com.peltemex.ds.beans.BaseListBean;
import com.peltemex.ds.beans.FamilyMemberItemBean;
import com.peltemex.ds.mine.blocklist.BlackListActivity;

public class BlackListLoadCallback extends ApiCallback<BaseListBean<FamilyMemberItemBean>> {
    public final BlackListActivity activity;
    public final boolean isRefresh;

    public BlackListLoadCallback(BlackListActivity activity, Context context, boolean isRefresh) {
        super(context);
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(BaseListBean<FamilyMemberItemBean> responseBean) {

        BlackListActivity.getRecyclerView(activity).updateData(responseBean.getList(), isRefresh);

    }

    @Override
    public void onError(Throwable e, String msg) {
        TextUtils2.logError("onError: e:", e, " msg:", msg, "mamz");
        BlackListActivity.getRecyclerView(activity).onLoadFailed();
    }
}
