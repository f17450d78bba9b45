/*
 * Handles the reply to a delete-order request from PlaceOrderFragment: on success it shows a toast
 * and calls loadOrders(true), which clears the paging cursor and asks for the first page; on
 * failure it only shows a toast.
 */
package app.order.ui;

import android.content.Context;

import app.api.ApiCallback;

import com.peltemex.ds.beans.OrderContainerBean;

public class DeleteOrderCallback extends ApiCallback<OrderContainerBean> {

    public final PlaceOrderFragment fragment;

    public DeleteOrderCallback(PlaceOrderFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(OrderContainerBean data) {
        PlaceOrderFragment.showSuccess(fragment, "删除订单成功");
        fragment.loadOrders(true);
    }

    @Override
    public void onError(Throwable e, String msg) {
        PlaceOrderFragment.showFailure(fragment, "删除订单失败");
    }
}
