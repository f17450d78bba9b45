/*
 * Handles the reply to a cancel-order request made from ReceivingOrderFragment: success shows a
 * toast and calls loadOrders(true) to reload the list from its first page, and failure shows a
 * toast.
 */
package app.order.ui;

import android.content.Context;

import app.api.ApiCallback;

import com.peltemex.ds.beans.OrderContainerBean;

public class CancelOrderCallback extends ApiCallback<OrderContainerBean> {

    public final ReceivingOrderFragment fragment;

    public CancelOrderCallback(ReceivingOrderFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(OrderContainerBean data) {
        ReceivingOrderFragment.showCancelSuccess(fragment, "取消订单成功");
        fragment.loadOrders(true);
    }

    @Override
    public void onError(Throwable e, String msg) {
        // The throwable and server message are not shown; the toast text is fixed.
        ReceivingOrderFragment.showCancelFailure(fragment, "取消订单失败");
    }
}
