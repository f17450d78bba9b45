/*
 * API callback for the backup detail screen's add-to-favorites request. On success it marks the
 * stored goods info as favorited with "1", redraws the collect icon from that flag and shows a
 * toast. On error it only shows a toast.
 */
package app.goods.listener;

import android.content.Context;

import com.peltemex.ds.mine.goods.GoodsDetailActivityBackUp;

import app.api.ApiCallback;

public class GoodsDetailBackUpFavoriteCallback extends ApiCallback<Object> {

    private final GoodsDetailActivityBackUp activity;

    public GoodsDetailBackUpFavoriteCallback(GoodsDetailActivityBackUp activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        GoodsDetailActivityBackUp.getGoodsInfo(activity).setIs_fav("1");
        GoodsDetailActivityBackUp.refreshCollectIconFor(activity);
        activity.showLongToast("");
    }

    @Override
    public void onError(Throwable t, String title) {
        activity.showLongToast("");
    }
}
