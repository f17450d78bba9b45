/*
 * Delivers the recommended-goods list through showItemsAtPage, passing
 * GoodsListFragment.DEFAULT_PAGE, which is 1 for every response. Errors go through showItems with
 * null, which marks the load as failed.
 */
package app.goods;

import android.content.Context;

import app.api.ApiCallback;

import com.peltemex.ds.beans.BaseListBean;
import com.peltemex.ds.beans.GoodsItemBean;

public class RecommendGoodsCallback extends ApiCallback<BaseListBean<GoodsItemBean>> {
    public final RecommendFragment fragment;
    public final boolean refresh;

    public RecommendGoodsCallback(RecommendFragment fragment, Context context, boolean refresh) {
        super(context);
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(BaseListBean<GoodsItemBean> data) {
        fragment.showItemsAtPage(data.getList(), GoodsListFragment.DEFAULT_PAGE, refresh);
    }

    @Override
    public void onError(Throwable e, String message) {
        fragment.showItems(null, refresh);
    }
}
