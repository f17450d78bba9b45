/*
 * Shows the user's placed orders in a pull-to-refresh, load-more list and acts on them. Every load
 * goes through loadOrders, which sends a page size of 30 and the lastId cursor;
 * PlaceOrderListCallback then hands the returned page to recyclerView with the same refresh flag.
 * Tapping a row's ok button opens a confirmation dialog whose action depends on the order status,
 * and the matching request's callback reports the outcome.
 */
package app.order.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.SuperSwipeRefreshLayout;
import com.peltemex.ds.baseview.shootrefreshview.ShootRefreshView;
import com.peltemex.ds.beans.OrderBean;
import com.peltemex.ds.view.refreshrecycler.RefreshableRecyclerView;

import app.api.ApiRequests;
import app.base.BaseFragment;
import app.dialog.TwoButtonDialog;
import app.util.TextUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PlaceOrderFragment extends BaseFragment {
    public SuperSwipeRefreshLayout refreshLayout;
    public ShootRefreshView shootRefresh;
    public static final float DRAG_RATIO = 0.3f;
    /**
     * This is an instance field, so the callbacks read it through the static getLogTag.
     */
    public final String TAG = PlaceOrderFragment.class.getSimpleName();
    public RefreshableRecyclerView recyclerView;
    /**
     * Cursor for paging; it is sent as last_id on every request and is reset on refresh.
     */
    public String lastId = "";

    /**
     * Each of these static helpers only shows a toast on the given fragment; DeleteOrderCallback
     * uses showSuccess and showFailure.
     */
    public static void showMessage(PlaceOrderFragment fragment, String message) {
        fragment.showToast(message);
    }

    public static void showTip(PlaceOrderFragment fragment, String message) {
        fragment.showToast(message);
    }

    public static void showInfo(PlaceOrderFragment fragment, String message) {
        fragment.showToast(message);
    }

    public static void showNotice(PlaceOrderFragment fragment, String message) {
        fragment.showToast(message);
    }

    public static void showSuccess(PlaceOrderFragment fragment, String message) {
        fragment.showToast(message);
    }

    public static void showFailure(PlaceOrderFragment fragment, String message) {
        fragment.showToast(message);
    }

    /**
     * Read once in onCreateView to turn on the adapter's load-more.
     */
    public boolean isLoadMoreEnabled() {
        return true;
    }

    /**
     * On load-more, takes the id of the item at offset -1 from TextUtils2 as the cursor; on
     * refresh, lastId is cleared so the first page is requested.
     */
    public void loadOrders(boolean refresh) {
        Map<String, String> params = new HashMap<>();
        // On load-more with an empty adapter, lastId keeps its earlier value, so the request
        // reuses the previous cursor.
        if (!refresh) {
            if (orderAdapter.getData() != null && orderAdapter.getData().size() > 0) {
                OrderBean data = (OrderBean) TextUtils2.getItemAfterData(orderAdapter, -1);
                lastId = data.getId();
            }
        } else {
            lastId = "";
        }
        // The page size is fixed, and last_id is sent on every request, including after a refresh
        // has cleared it.
        params.put("limit", "30");
        params.put("last_id", lastId);
        // The refresh flag travels with the callback, so the reply is handled with the same flag
        // this call used.
        ApiRequests.requestPlaceOrders(getAppContext(), params, new PlaceOrderListCallback(this, getAppContext(), refresh));
    }

    public static String getLogTag(PlaceOrderFragment fragment) {
        return fragment.TAG;
    }

    /**
     * 取消订单
     */
    private void cancelOrder(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        ApiRequests.requestCancelOrder(getAppContext(), params, new PlaceOrderCancelCallback(this, getAppContext()));
    }

    /**
     * 删除订单
     */
    private void deleteOrder(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // On success DeleteOrderCallback reloads from the first page, so the list is rebuilt from
        // the server instead of having the row removed locally.
        ApiRequests.requestDeleteOrder(getAppContext(), params, new DeleteOrderCallback(this, getAppContext()));
    }

    /**
     * 确认收货
     */
    private void confirmReceipt(String id) {
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        ApiRequests.requestConfirmReceipt(getAppContext(), params, new PlaceOrderConfirmCallback(this, getAppContext()));
    }

    public OrderAdapter orderAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is the RefreshableRecyclerView itself and is returned as the
        // fragment's view. It must be assigned here because the list callback writes into it.
        recyclerView = (RefreshableRecyclerView) inflater.inflate(R.layout.refresh_recycler_view, container, false);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.mainBackgroundColor));
        recyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setEnableRefresh(true);
        recyclerView.setOnLoadListener(refresh -> {
            loadOrders(refresh);
        });
        orderAdapter = new OrderAdapter(getContext(), new ArrayList<>());
        TextUtils2.setDefaultLoadMoreView(orderAdapter);
        orderAdapter.setOnItemClickListener(new OrderItemClickListener(this));
        orderAdapter.setOnItemChildClickListener(new OrderChildClickListener(this));
        recyclerView.setAdapter(orderAdapter);
        orderAdapter.setEnableLoadMore(isLoadMoreEnabled());
        // The first page is requested only after the list view and adapter are wired up, so a
        // reply always has a configured list to update.
        loadOrders(true);
        return recyclerView;
    }

    /**
     * Row taps only write a log line; order actions come through child clicks.
     */
    public void onOrderItemClick(BaseQuickAdapter adapter, View view, int position) {
        Log.e("devuser", "devuser this is   placeorderfra  itemClick click");
    }

    public void onOrderChildClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's data list directly, and every row is cast to OrderBean.
        OrderBean data = (OrderBean) adapter.getData().get(position);
        String opeId = data.getId();
        // A null or empty id stops here with a toast, before any dialog, so no request is ever
        // sent without an id.
        if (opeId == null || "".equals(opeId)) {
            showToast("订单信息获取失败");
            return;
        }

        int clickId = view.getId();
        // Only the view with id ok triggers an action; other child views are ignored.
        if (clickId == R.id.ok) {
            // The status picks the action: "0" offers cancel, "1" offers confirm receipt, and "2"
            // or "3" offer delete. Any other status does nothing, and each request is sent only
            // when the dialog's OK is tapped.
            switch (data.getStatus()) {
                case "0":
                    new TwoButtonDialog(getActivity())
                            .setTitleText("取消订单")
                            .setMessageText("确认取消订单？")
                            .setOkText("确认")
                            .setCancelText("取消")
                            .setOkListener(v -> {
                                // The lambda captures opeId, so OK acts on the id read at tap
                                // time.
                                cancelOrder(opeId);
                            }).show();
                    break;
                case "1":
                    new TwoButtonDialog(getActivity())
                            .setTitleText("确认收货")
                            .setMessageText("确认收货？")
                            .setOkText("确认")
                            .setCancelText("取消")
                            .setOkListener(v -> {
                                confirmReceipt(opeId);
                            }).show();
                    break;
                case "2":
                case "3":
                    new TwoButtonDialog(getActivity())
                            .setTitleText("删除订单")
                            .setMessageText("确认删除订单？")
                            .setOkText("确认")
                            .setCancelText("取消")
                            .setOkListener(v -> {
                                deleteOrder(opeId);
                            }).show();
                    break;
            }
        }
    }
}
