/*
 * Receives the favorites list response and hands the items to FavoriteGoodsFragment.showItems. On
 * error it hands over null instead, which showItems treats as a failed load.
 */
package app.goods;

import android.content.Context;

import app.api.ApiCallback;

import com.peltemex.ds.beans.BaseListBean;
import com.peltemex.ds.beans.GoodsItemBean;

public class FavoriteGoodsCallback extends ApiCallback<BaseListBean<GoodsItemBean>> {
    public final FavoriteGoodsFragment fragment;
    public final boolean refresh;

    public FavoriteGoodsCallback(FavoriteGoodsFragment fragment, Context context, boolean refresh) {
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
        // A refresh has already reset page to 1, so only a load-more undoes its increment: a
        // failed request for page 3 leaves page at 2.
        if (!refresh) {
            // The failed page is asked again on the next load-more.
            fragment.page -= 1;
        }
        fragment.showItems(null, refresh);
    }
}
