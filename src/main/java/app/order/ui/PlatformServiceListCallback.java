/*
 * Feeds a page of customer-service entries into PlatformServiceActivity's refreshRecyclerView with
 * the refresh flag chosen when the request was made; on failure it tells that view the load
 * failed.
 */
package app.order.ui;

import android.content.Context;

import app.api.ApiCallback;

import com.peltemex.ds.beans.BaseListBean;
import com.peltemex.ds.beans.CustomerServiceItemBean;
import com.peltemex.ds.mine.order.PlatformServiceActivity;

/**
 * 列表数据访问回调
 */
public class PlatformServiceListCallback extends ApiCallback<BaseListBean<CustomerServiceItemBean>> {

    public final PlatformServiceActivity activity;
    public final boolean refresh;

    public PlatformServiceListCallback(PlatformServiceActivity activity, Context context, boolean refresh) {
        super(context);
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(BaseListBean<CustomerServiceItemBean> data) {
        activity.refreshRecyclerView.updateData(data.getList(), refresh);
    }

    @Override
    public void onError(Throwable e, String msg) {
        // Unlike the order list callbacks, this logs nothing and drops the error message.
        activity.refreshRecyclerView.onLoadFailed();
    }
}
