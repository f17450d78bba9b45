/*
 * Applies a page of favourite videos to FavoriteVideosFragment's adapter. A refresh replaces the
 * data and a load-more appends it; the size of the returned page then decides whether load-more
 * stays open.
 */
package app.favorite;

import android.content.Context;

import app.api.ApiCallback;

import com.peltemex.ds.beans.BaseListBean;
import com.peltemex.ds.beans.GroupFileItemBean;

public class FavoriteVideoLoadCallback extends ApiCallback<BaseListBean<GroupFileItemBean>> {
    public final FavoriteVideosFragment fragment;
    public final boolean isRefresh;

    public FavoriteVideoLoadCallback(FavoriteVideosFragment fragment, Context context, boolean isRefresh) {
        super(context);
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(BaseListBean<GroupFileItemBean> responseBean) {
        if (isRefresh){
            FavoriteVideosFragment.getAdapter( this.fragment).replaceData(responseBean.getList());
        }else {
            FavoriteVideosFragment.getAdapter( this.fragment).addData(responseBean.getList());
        }
        // a full page of 30 means more may follow
        if (responseBean.getList().size()==30) {
            FavoriteVideosFragment.getAdapter( this.fragment).loadMoreComplete();
        }else {
            FavoriteVideosFragment.getAdapter( this.fragment).loadMoreEnd(false);
        }
    }

    @Override
    public void onError(Throwable e, String msg) {
        // Errors on refresh and on load-more alike are reported as loadMoreFail.
        FavoriteVideosFragment.getAdapter( this.fragment).loadMoreFail();
    }
}
