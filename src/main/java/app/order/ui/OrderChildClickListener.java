/*
 * Passes taps on an order row's buttons, the ok and cancel views that OrderAdapter registers, to
 * the fragment's onOrderChildClick, which ReceivingOrderFragment overrides with seller actions.
 */
package app.order.ui;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class OrderChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    public final PlaceOrderFragment fragment;

    public OrderChildClickListener(PlaceOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        fragment.onOrderChildClick(adapter, view, position);
    }
}
