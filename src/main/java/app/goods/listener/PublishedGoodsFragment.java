/*
 * The published-goods list: getPublishFlag returns "1", which loadList sends as is_publish. A row
 * tap opens the goods detail, and a tap on the row's opt view opens PublishGoodsActivity with the
 * item's id.
 */
package app.goods.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.beans.GoodsItemBean;
import com.peltemex.ds.mine.goods.GoodsDetailActivity;
import com.peltemex.ds.mine.goods.PublishGoodsActivity;

public class PublishedGoodsFragment extends AbsGoodFragment {

    @Override
    public void handleItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        GoodsItemBean item = (GoodsItemBean) baseQuickAdapter.getData()
                                                             .get(i);
        // A null bean at the position shows a toast that the goods info could not be fetched, and
        // nothing is opened.
        if (item == null) {
            showToast("获取商品信息失败");
            return;
        }
        GoodsDetailActivity.start(getActivity(), null, item.getId());
    }

    @Override
    public void handleChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        GoodsItemBean item = (GoodsItemBean) baseQuickAdapter.getData()
                                                             .get(i);
        if (item == null) {
            showToast("获取商品信息失败");
            return;
        }
        PublishGoodsActivity.start(getActivity(), item.getId());
    }

    @Override
    public String getPublishFlag() {
        return "1";
    }
}
