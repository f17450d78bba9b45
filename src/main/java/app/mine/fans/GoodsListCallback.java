package app.mine.fans;

import android.content.Context;

import com.peltemex.ds.beans.BaseListBean;
import com.peltemex.ds.beans.GoodsItemBean;

import app.api.ApiCallback;

public class GoodsListCallback extends ApiCallback<BaseListBean<GoodsItemBean>> {

    public final GoodsFragment fragment;
    public final boolean loadNew;

    public GoodsListCallback(GoodsFragment fragment, Context context, boolean loadNew) {
        super(context);
        this.fragment = fragment;
        this.loadNew = loadNew;
    }

    @Override
    public void onSuccess(BaseListBean<GoodsItemBean> result) {
        if (loadNew) {
            GoodsFragment.getAdapter(fragment).replaceData(result.getList());
        } else {
            GoodsFragment.getAdapter(fragment).addData(result.getList());
        }

        // A full page keeps paging open: 30 items call loadMoreComplete, while 12 or 0 call
        // loadMoreEnd.
        if (result.getList().size() == 30) {
            GoodsFragment.getAdapter(fragment).loadMoreComplete();
        } else {
            GoodsFragment.getAdapter(fragment).loadMoreEnd(false);
        }
    }

    @Override
    public void onFailure(Throwable t, String msg) {
        // On failure the loaded data is left as it was; only the load-more state is marked failed.
        GoodsFragment.getAdapter(fragment).loadMoreFail();
    }
}
