package app.mine.fans;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.beans.GoodsItemBean;
import com.peltemex.ds.mine.goods.GoodsDetailActivity;

public class GoodsItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final GoodsFragment fragment;

    public GoodsItemClickListener(GoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast requires the adapter to be the fragment's goods adapter.
        GoodsItemBean goodsItem = (GoodsItemBean) adapter.getData().get(position);
        if (goodsItem == null) {
            GoodsFragment.showToast(fragment, "获取商品信息失败");
            return;
        }
        // Only the item's id picks the goods; the second argument is passed as null.
        GoodsDetailActivity.start(fragment.getActivity(), null, goodsItem.getId());
    }
}
