/*
 * Applies a page of favourite goods to GoodsFragment's adapter, replacing the data on refresh and
 * appending on load-more. It then uses the page size to decide whether paging continues.
 */
package app.favorite;

import android.content.Context;

import app.api.ApiCallback;

import com.peltemex.ds.beans.BaseListBean;
import com.peltemex.ds.beans.GoodsItemBean;

public class GoodsLoadCallback extends ApiCallback<BaseListBean<GoodsItemBean>> {
    public final GoodsFragment fragment;
    public final boolean isRefresh;

    public GoodsLoadCallback(GoodsFragment fragment, Context context, boolean isRefresh) {
        super(context);
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(BaseListBean<GoodsItemBean> responseBean) {
        if (isRefresh){
            GoodsFragment.getAdapter( this.fragment).replaceData(responseBean.getList());
        }else {
            GoodsFragment.getAdapter( this.fragment).addData(responseBean.getList());
        }
        // a full page of 30 means more may follow
        if (responseBean.getList().size()==30) {
            GoodsFragment.getAdapter( this.fragment).loadMoreComplete();
        }else {
            GoodsFragment.getAdapter( this.fragment).loadMoreEnd(false);
        }
    }

    @Override
    public void onError(Throwable e, String msg) {
        // Any error, whether on refresh or on load-more, shows the load-more failure state.
        GoodsFragment.getAdapter( this.fragment).loadMoreFail();
    }
}
