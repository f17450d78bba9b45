/*
 * Applies a page of receiving orders to ReceivingOrderFragment's list view with the refresh flag
 * captured at request time, and reports a failed load to that view.
 */
package app.order.ui;

import android.content.Context;
import android.util.Log;

import app.api.ApiCallback;

import com.peltemex.ds.beans.OrderContainerBean;

public class ReceivingOrderListCallback extends ApiCallback<OrderContainerBean> {

    public final ReceivingOrderFragment fragment;
    public final boolean refresh;

    public ReceivingOrderListCallback(ReceivingOrderFragment fragment, Context context, boolean refresh) {
        super(context);
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(OrderContainerBean data) {
        fragment.recyclerView.updateData(data.getList(), refresh);
    }

    @Override
    public void onError(Throwable e, String msg) {
        fragment.recyclerView.onLoadFailed();
        // Here TAG is read statically from ReceivingOrderFragment, and the server message is only
        // logged, not shown.
        Log.e(ReceivingOrderFragment.TAG, "devuser    receivingOrderList ->getData msg :" + msg);
    }
}
