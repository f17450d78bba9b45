/*
 * Ends a purchase request for GoodsDetailActivityBackUp: success and failure each show their own
 * toast (purchase succeeded or failed), and the activity is finished in both cases.
 */
package app.goods.listener;

import android.content.Context;

import com.peltemex.ds.mine.goods.GoodsDetailActivityBackUp;

import app.api.ApiCallback;

public class BuyGoodsCallback extends ApiCallback<Object> {

    public final GoodsDetailActivityBackUp activity;

    public BuyGoodsCallback(GoodsDetailActivityBackUp activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object obj) {
        activity.showLongToast("购买成功");
        activity.finish();
    }

    @Override
    public void onError(Throwable th, String str) {
        activity.showLongToast("购买失败");
        activity.finish();
    }
}
