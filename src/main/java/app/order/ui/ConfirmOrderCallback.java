/*
 * Handles the reply to a confirm-order request made from ReceivingOrderFragment: success shows a
 * toast and calls loadOrders(true) to reload the list from its first page, and failure shows a
 * toast.
 */
package app.order.ui;

import android.content.Context;

import app.api.ApiCallback;

import com.peltemex.ds.beans.OrderContainerBean;

public class ConfirmOrderCallback extends ApiCallback<OrderContainerBean> {

    public final ReceivingOrderFragment fragment;

    public ConfirmOrderCallback(ReceivingOrderFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(OrderContainerBean data) {
        ReceivingOrderFragment.showConfirmSuccess(fragment, "确认订单成功");
        fragment.loadOrders(true);
    }

    @Override
    public void onError(Throwable e, String msg) {
        // The throwable and server message are not shown; the toast text is fixed.
        ReceivingOrderFragment.showConfirmFailure(fragment, "确认订单失败");
    }
}
