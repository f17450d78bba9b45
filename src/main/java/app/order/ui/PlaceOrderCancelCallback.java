package app.order.ui;

import android.content.Context;

import com.peltemex.ds.beans.OrderContainerBean;

import app.api.ApiCallback;

/**
 * Handles the buyer's cancel-order request; success reloads the list from the start to show the new
 * status.
 */
public class PlaceOrderCancelCallback extends ApiCallback<OrderContainerBean> {
    public final PlaceOrderFragment fragment;

    public PlaceOrderCancelCallback(PlaceOrderFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(OrderContainerBean data) {
        PlaceOrderFragment.showSuccess(fragment, "取消订单成功");
        // true reloads from the first page, so the cancelled order shows its new status.
        fragment.loadOrders(true);
    }

    @Override
    public void onError(Throwable e, String msg) {
        // The server's message is dropped; the user sees a fixed text.
        PlaceOrderFragment.showFailure(fragment, "取消订单失败");
    }
}
