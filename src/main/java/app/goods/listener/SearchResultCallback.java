/*
 * Handles a search reply for GoodsSearchActivity. On success it passes the loadMore flag captured
 * when the request was made on to updateData; on error it calls onLoadFailed.
 */
package app.goods.listener;

import android.content.Context;

import com.peltemex.ds.beans.BaseListBean;
import com.peltemex.ds.beans.GoodsItemBean;
import com.peltemex.ds.mine.goods.GoodsSearchActivity;

import app.util.TextUtils2;
import app.api.ApiCallback;
import app.util2.AppUtils;

public class SearchResultCallback extends ApiCallback<BaseListBean<GoodsItemBean>> {

    public final GoodsSearchActivity activity;
    public final boolean             loadMore;

    public SearchResultCallback(GoodsSearchActivity activity, Context context,
            boolean loadMore) {
        super(context);
        this.activity = activity;
        this.loadMore = loadMore;
    }

    @Override
    public void onSuccess(BaseListBean<GoodsItemBean> goodsItemBeanBaseListBean) {
        // The no-search-results empty view is set on every reply, before the list is updated, so
        // it is in place when the new data is empty.
        GoodsSearchActivity.getAdapter(activity)
                           .setEmptyView(AppUtils.createEmptyView(activity.getApplicationContext(), "没有搜索结果"));
        GoodsSearchActivity.getRecyclerView(activity)
                           .updateData(goodsItemBeanBaseListBean.getList(), loadMore);
    }

    @Override
    public void onError(Throwable throwable, String s) {
        // The error path logs first and sets the same empty view, but only signals a failed load
        // instead of updating the list.
        TextUtils2.logError("onError: e:", throwable, " msg:", s, "zeph");
        GoodsSearchActivity.getAdapter(activity)
                           .setEmptyView(AppUtils.createEmptyView(activity.getApplicationContext(), "没有搜索结果"));
        GoodsSearchActivity.getRecyclerView(activity).onLoadFailed();
    }
}
