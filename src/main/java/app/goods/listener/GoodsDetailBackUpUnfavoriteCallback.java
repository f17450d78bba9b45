/*
 * API callback for the backup detail screen's remove-from-favorites request. On success it sets
 * the stored goods info's favorite flag to "0", redraws the collect icon from that flag and shows
 * a toast. On error it only shows a toast.
 */
package app.goods.listener;

import android.content.Context;

import com.peltemex.ds.mine.goods.GoodsDetailActivityBackUp;

import app.api.ApiCallback;

/**
 * 单击取消收藏
 */
public class GoodsDetailBackUpUnfavoriteCallback extends ApiCallback<Object> {

    private final GoodsDetailActivityBackUp activity;

    public GoodsDetailBackUpUnfavoriteCallback(GoodsDetailActivityBackUp activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        GoodsDetailActivityBackUp.getGoodsInfo(activity).setIs_fav("0");
        GoodsDetailActivityBackUp.refreshCollectIconFor(activity);
        activity.showLongToast("");
    }

    @Override
    public void onError(Throwable t, String title) {
        activity.showLongToast("");
    }
}
