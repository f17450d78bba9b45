/*
 * API callback for the goods detail screen's favorite request. On success it sets the goods info's
 * favorite flag to "1", refreshes the collect icon from that flag and shows a toast. On error it
 * only shows a toast.
 */
package app.goods.listener;

import android.content.Context;

import com.peltemex.ds.mine.goods.GoodsDetailActivity;

import app.api.ApiCallback;

/**
 * 点击收藏
 */
public class GoodsDetailFavoriteCallback extends ApiCallback<Object> {

    private final GoodsDetailActivity activity;

    public GoodsDetailFavoriteCallback(GoodsDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        GoodsDetailActivity.getGoodsInfo(activity).setIs_fav("1");
        GoodsDetailActivity.updateCollectIconOf(activity);
        activity.showLongToast("");
    }

    @Override
    public void onError(Throwable t, String title) {
        activity.showLongToast("");
    }
}
