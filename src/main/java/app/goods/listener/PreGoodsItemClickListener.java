/*
 * Opens PreGoodsActivity's preview at the tapped position through showPreviewAt; the adapter and
 * view arguments are not used.
 */
package app.goods.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.mine.goods.PreGoodsActivity;

public class PreGoodsItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final PreGoodsActivity activity;

    public PreGoodsItemClickListener(PreGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        PreGoodsActivity.showPreviewAt(activity, i);
    }
}
