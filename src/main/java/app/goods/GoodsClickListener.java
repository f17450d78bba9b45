/*
 * Opens GoodsDetailActivity for a tapped grid cell, looking the item up by position in the
 * fragment's adapter data and passing its id.
 */
package app.goods;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.beans.GoodsItemBean;
import com.peltemex.ds.mine.goods.GoodsDetailActivity;

public class GoodsClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final GoodsListFragment fragment;

    public GoodsClickListener(GoodsListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Uses the fragment's context, so the fragment must still be attached when the tap
        // arrives.
        GoodsDetailActivity.start(fragment.getContext(), ((GoodsItemBean) fragment.adapter.getData().get(position)).getId());
    }
}
