/*
 * Passes a tap on a whole order row, with its adapter and position, to the fragment's
 * onOrderItemClick, so the row handling stays in the fragment.
 */
package app.order.ui;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class OrderItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final PlaceOrderFragment fragment;

    public OrderItemClickListener(PlaceOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        fragment.onOrderItemClick(adapter, view, position);
    }
}
