/*
 * Binds each GoodsItemBean to an item_my_goods row: dividers, title, status label, price, sold
 * count and thumbnail. The opt view is registered as a child-click target, and taps on it reach
 * GoodsItemChildClickListener.
 */
package app.goods.listener;

import android.content.Context;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltemex.ds.R;
import com.peltemex.ds.beans.GoodsItemBean;

import app.util2.AppUtils;

import java.util.List;

public class GoodsListAdapter extends BaseQuickAdapter<GoodsItemBean, BaseViewHolder> {

    public GoodsListAdapter(Context activity, List<GoodsItemBean> goodsItemBeans) {
        super(R.layout.item_my_goods, goodsItemBeans);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, GoodsItemBean bean) {

        // setGone(id, visible) shows the view when true. The bottom divider is hidden only on the
        // last row; with 3 items, that is the row at position 2.
        if (baseViewHolder.getAdapterPosition() == this.getData().size() - 1) {
            baseViewHolder.setGone(R.id.line, false);
        } else {
            baseViewHolder.setGone(R.id.line, true);
        }
        // The top divider works the other way: it is shown only on the row at position 0.
        if (baseViewHolder.getAdapterPosition() == 0) {
            baseViewHolder.setGone(R.id.line_top, true);
        } else {
            baseViewHolder.setGone(R.id.line_top, false);
        }
        baseViewHolder.setText(R.id.goods_title, bean.getTitle());
        // Status "0" hides the label; any other status shows it with the bean's status_text.
        if ("0".equals(bean.getStatus())) {
            baseViewHolder.setGone(R.id.status_text, false);
        } else {
            baseViewHolder.setGone(R.id.status_text, true);
            baseViewHolder.setText(R.id.status_text, bean.getStatus_text());
        }
        baseViewHolder.setText(R.id.price, bean.getPrice());
        baseViewHolder.setText(R.id.buy_count, "已售" + bean.getBuy_count());
        baseViewHolder.addOnClickListener(R.id.opt);

        // A null or empty pic uses the bundled default image instead of loading one from the
        // network.
        if ((bean.getPic() != null && !"".equals(bean.getPic()))) {
            AppUtils.loadImage(mContext, bean.getPic(), (ImageView) baseViewHolder.getView(R.id.good_img));
        } else {
            baseViewHolder.setImageResource(R.id.good_img, R.mipmap.default_my_good);
        }
    }

    private void bindEmpty(BaseViewHolder baseViewHolder, GoodsItemBean bean) {

    }

}
