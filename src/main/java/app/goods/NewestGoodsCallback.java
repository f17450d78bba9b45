/*
 * Passes the newest-goods list to NewestFragment.showItems, or null on error. There is no page
 * counter to undo, because paging is by lastId.
 */
package app.goods;

import android.content.Context;

import app.api.ApiCallback;

import com.peltemex.ds.beans.BaseListBean;
import com.peltemex.ds.beans.GoodsItemBean;

public class NewestGoodsCallback extends ApiCallback<BaseListBean<GoodsItemBean>> {
    public final NewestFragment fragment;
    public final boolean refresh;

    public NewestGoodsCallback(NewestFragment fragment, Context context, boolean refresh) {
        super(context);
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(BaseListBean<GoodsItemBean> data) {
        fragment.showItems(data.getList(), refresh);
    }

    @Override
    public void onError(Throwable e, String message) {
        fragment.showItems(null, refresh);
    }
}
