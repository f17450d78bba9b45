/*
 * Delivers the reply to AbsGoodFragment.loadList into the fragment's refreshable list, passing on
 * the loadMore flag captured when the request was made. On failure it calls onLoadFailed and logs
 * the message under the fragment's shared tag.
 */
package app.goods.listener;

import android.content.Context;
import android.util.Log;

import com.peltemex.ds.beans.BaseListBean;
import com.peltemex.ds.beans.GoodsItemBean;

import app.api.ApiCallback;

public class GoodsListCallback extends ApiCallback<BaseListBean<GoodsItemBean>> {

    public final AbsGoodFragment fragment;
    public final boolean         loadMore;

    public GoodsListCallback(AbsGoodFragment fragment, Context context, boolean loadMore) {
        super(context);
        this.fragment = fragment;
        this.loadMore = loadMore;
    }

    @Override
    public void onSuccess(BaseListBean<GoodsItemBean> goodsItemBeanBaseListBean) {
        fragment.refreshRecyclerView.updateData(goodsItemBeanBaseListBean.getList(), loadMore);
    }

    @Override
    public void onError(Throwable throwable, String s) {
        fragment.refreshRecyclerView.onLoadFailed();
        Log.e(AbsGoodFragment.getTag(fragment), "tobin    PlaceOrderFragment ->getData msg :" + s);
    }
}
