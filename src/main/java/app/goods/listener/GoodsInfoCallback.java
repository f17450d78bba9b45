/*
 * Fills PublishGoodsActivity from a saved goods record through restoreBackup when the request
 * succeeds.
 */
package app.goods.listener;

import android.content.Context;

import com.peltemex.ds.beans.GoodsInfoBeanBackup;
import com.peltemex.ds.mine.goods.PublishGoodsActivity;

import app.api.ApiCallback;

public class GoodsInfoCallback extends ApiCallback<GoodsInfoBeanBackup> {

    public final PublishGoodsActivity activity;

    public GoodsInfoCallback(PublishGoodsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(GoodsInfoBeanBackup goodsInfoBeanBackup) {
        PublishGoodsActivity.restoreBackup(activity, goodsInfoBeanBackup);
    }

    @Override
    public void onError(Throwable th, String str) {
        // Only an error that carries a message shows a toast and closes the screen; a null message
        // leaves the activity open with no feedback.
        if (str != null) {
            activity.showLongToast(str);
            activity.finish();
        }
    }
}
