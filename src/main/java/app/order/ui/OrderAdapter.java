package app.order.ui;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltemex.ds.R;
import com.peltemex.ds.beans.OrderBean;

import java.util.List;

import app.util2.AppUtils;

/**
 * An order row: goods picture, title, price, status and the action buttons its status allows, for
 * the buyer ("0" cancel, "1" confirm receipt, "2"/"3" delete) or, when seller is set, for the
 * seller ("0" confirm or cancel, "2"/"3" delete).
 */
public class OrderAdapter extends BaseQuickAdapter<OrderBean, BaseViewHolder> {

    /**
     * Set by ReceivingOrderFragment before rows are bound. It switches the labels and shows the
     * cancel button.
     */
    public boolean seller;

    /**
     * context is not used.
     */
    public OrderAdapter(Context context, List<OrderBean> data) {
        super(R.layout.item_order, data);
    }

    @Override
    public void convert(BaseViewHolder helper, OrderBean item) {
        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.price, "¥" + item.getPrice());
        helper.setText(R.id.state, item.getStatus_text());
        AppUtils.loadImage(mContext, item.getPic(), (ImageView) helper.getView(R.id.pic));
        String ok = null;
        // A status outside "0" to "3" leaves ok null, so the row shows no action button.
        switch (item.getStatus()) {
            case "0":
                ok = seller ? "确认订单" : "取消订单";
                break;
            case "1":
                ok = seller ? null : "确认收货";
                break;
            case "2":
            case "3":
                ok = "删除订单";
                break;
        }
        // The flag means visible: the button shows only when there is a label.
        helper.setGone(R.id.ok, ok != null);
        helper.setText(R.id.ok, ok == null ? "" : ok);
        // Cancel is shown only to the seller, and only at status "0", beside the confirm button.
        helper.setGone(R.id.cancel, seller && "0".equals(item.getStatus()));
        // Both ids are registered on every row, so their clicks reach the child click listener
        // with the row position.
        helper.addOnClickListener(R.id.ok);
        helper.addOnClickListener(R.id.cancel);
    }
}
