/*
 * Delivers a page of purchased videos to MyBuyVideoActivity's refreshable recycler view. The view
 * replaces or appends according to the isRefresh flag captured when the request was made. On error
 * the callback logs the failure and marks the load as failed.
 */
package app.favorite;

import android.content.Context;

import app.api.ApiCallback;
import app.util.TextUtils2;

import com.peltemex.ds.beans.BaseListBean;
import com.peltemex.ds.beans.GroupFileItemBean;
import com.peltemex.ds.mine.favorite.MyBuyVideoActivity;

public class BuyVideoLoadCallback extends ApiCallback<BaseListBean<GroupFileItemBean>> {
    public final MyBuyVideoActivity activity;
    public final boolean isRefresh;

    public BuyVideoLoadCallback(MyBuyVideoActivity activity, Context context, boolean isRefresh) {
        super(context);
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(BaseListBean<GroupFileItemBean> responseBean) {
        activity.refreshRecyclerView.updateData(responseBean.getList(), isRefresh);

    }

    @Override
    public void onError(Throwable e, String msg) {
        TextUtils2.logError("onError: e:", e, " msg:", msg, "mamz");
        activity.refreshRecyclerView.onLoadFailed();
    }
}
