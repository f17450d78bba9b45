/*
 * Seller-side order list built on PlaceOrderFragment: it reuses the parent's view and adapter,
 * switches the adapter to seller buttons, pages through the seller order list 30 at a time, and
 * turns button taps into confirm, cancel or delete requests. Each request is sent only after the
 * user confirms a two-button dialog. The four static helpers each just show the given message as a
 * toast.
 */
package app.order.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.R;
import com.peltemex.ds.beans.OrderBean;

import app.api.ApiRequests;
import app.dialog.TwoButtonDialog;
import app.util.TextUtils2;

import java.util.HashMap;
import java.util.Map;

/**
 * The orders of the user's own goods (seller side): PlaceOrderFragment's list, with the seller's
 * actions: "0" confirm or cancel, "2" and "3" delete.
 */
public class ReceivingOrderFragment extends PlaceOrderFragment {
    public static final String TAG = ReceivingOrderFragment.class.getSimpleName();

    public static void showCancelSuccess(ReceivingOrderFragment fragment, String message) {
        fragment.showToast(message);
    }

    public static void showCancelFailure(ReceivingOrderFragment fragment, String message) {
        fragment.showToast(message);
    }

    public static void showConfirmSuccess(ReceivingOrderFragment fragment, String message) {
        fragment.showToast(message);
    }

    public static void showConfirmFailure(ReceivingOrderFragment fragment, String message) {
        fragment.showToast(message);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // OrderAdapter.convert reads this flag when binding rows, so seller buttons appear for
        // rows bound after this point.
        orderAdapter.seller = true;
        return view;
    }

    @Override
    public void loadOrders(boolean refresh) {
        Map<String, String> params = new HashMap<>();
        if (refresh) {
            // A refresh sends an empty last_id; otherwise, the id of the item that
            // TextUtils2.getItemAfterData returns for -1 is sent for the next page.
            lastId = "";
        } else if (orderAdapter.getData() != null && orderAdapter.getData().size() > 0) {
            lastId = ((OrderBean) TextUtils2.getItemAfterData(orderAdapter, -1)).getId();
        }
        params.put("limit", "30");
        params.put("last_id", lastId);
        // refresh is passed on to ReceivingOrderListCallback along with the response.
        ApiRequests.getOrderBList(getAppContext(), params, new ReceivingOrderListCallback(this, getAppContext(), refresh));
    }

    @Override
    public void onOrderChildClick(BaseQuickAdapter adapter, View view, int position) {
        OrderBean data = (OrderBean) adapter.getData().get(position);
        String id = data.getId();
        // Without an id no request can be made, so only a toast shows.
        if (id == null || "".equals(id)) {
            showToast("订单信息获取失败");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // Which action runs depends on both the tapped view and the status; a tap matching no
        // branch, such as ok on status "1", does nothing.
        if (view.getId() == R.id.cancel && "0".equals(data.getStatus())) {
            // params is captured by the OK listener, so the request goes out only if the dialog is
            // confirmed.
            new TwoButtonDialog(getActivity()).setTitleText("取消订单").setMessageText("确认取消订单？").setOkText("确认").setCancelText("取消")
                    .setOkListener(v -> ApiRequests.cancelOrderB(getAppContext(), params, new CancelOrderCallback(this, getAppContext()))).show();
        } else if (view.getId() == R.id.ok && "0".equals(data.getStatus())) {
            new TwoButtonDialog(getActivity()).setTitleText("确认订单").setMessageText("确认订单？").setOkText("确认").setCancelText("取消")
                    .setOkListener(v -> ApiRequests.confirmOrderB(getAppContext(), params, new ConfirmOrderCallback(this, getAppContext()))).show();
        } else if (view.getId() == R.id.ok && ("2".equals(data.getStatus()) || "3".equals(data.getStatus()))) {
            new TwoButtonDialog(getActivity()).setTitleText("删除订单").setMessageText("确认删除订单？").setOkText("确认").setCancelText("取消")
                    .setOkListener(v -> ApiRequests.deleteOrderB(getAppContext(), params, new DeleteOrderCallback(this, getAppContext()))).show();
        }
    }
}
