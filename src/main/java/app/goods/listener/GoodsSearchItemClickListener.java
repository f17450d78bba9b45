/*
 * Opens GoodsDetailActivity for the tapped search result, passing the item's id.
 */
package app.goods.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.beans.GoodsItemBean;
import com.peltemex.ds.mine.goods.GoodsDetailActivity;
import com.peltemex.ds.mine.goods.GoodsSearchActivity;

public class GoodsSearchItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final GoodsSearchActivity activity;

    public GoodsSearchItemClickListener(GoodsSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // The bean is read at position i from the search activity's own adapter, not from the
        // adapter passed in.
        GoodsItemBean bean = ((GoodsItemBean) GoodsSearchActivity.getAdapter(activity).getData()
                                                                  .get(i));
        GoodsDetailActivity.start(activity, bean.getId());
    }
}
