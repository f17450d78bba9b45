/*
 * Opens GoodsDetailActivity for a tapped favourite goods item. It reads the item straight from the
 * adapter's data list by position and shows a failure toast instead when that slot holds null. The
 * detail screen receives null and the item's id.
 */
package app.favorite;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.beans.GoodsItemBean;
import com.peltemex.ds.mine.goods.GoodsDetailActivity;

import app.util2.TrackClick;

public class GoodsItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final GoodsFragment fragment;

    public GoodsItemClickListener(GoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @TrackClick
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        GoodsItemBean itemBean = (GoodsItemBean) adapter.getData().get(position);
        if (itemBean == null) {
            GoodsFragment.showToast(fragment, "获取商品信息失败");
            return;
        }
        GoodsDetailActivity.start(this.fragment.getActivity(), null, itemBean.getId());

    }

}
