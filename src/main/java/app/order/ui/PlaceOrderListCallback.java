/*
 * Applies the reply to a placed-order page request to PlaceOrderFragment's list view, passing on
 * the refresh flag that was fixed when the request was made.
 */
package app.order.ui;

import android.content.Context;
import android.util.Log;

import app.api.ApiCallback;

import com.peltemex.ds.beans.OrderContainerBean;

public class PlaceOrderListCallback extends ApiCallback<OrderContainerBean> {

    public final PlaceOrderFragment fragment;
    public final boolean refresh;

    public PlaceOrderListCallback(PlaceOrderFragment fragment, Context context, boolean refresh) {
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
        // TAG is an instance field, so it is read through getLogTag; the server message is only
        // logged.
        Log.e(PlaceOrderFragment.getLogTag(fragment), "devuser    PlaceOrderFragment ->getData msg :" + msg);
    }
}
