/*
 * API callback for loading goods details on the backup detail screen. On success it stores the
 * returned bean on the activity and then binds it to the views, in that order. On any error it
 * finishes the activity, which closes the screen.
 */
package app.goods.listener;

import android.content.Context;

import com.peltemex.ds.beans.GoodsInfoBeanBackup;
import com.peltemex.ds.mine.goods.GoodsDetailActivityBackUp;

import app.api.ApiCallback;

public class GoodsDetailBackUpInfoCallback extends ApiCallback<GoodsInfoBeanBackup> {

    private final GoodsDetailActivityBackUp activity;

    public GoodsDetailBackUpInfoCallback(GoodsDetailActivityBackUp activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(GoodsInfoBeanBackup data) {
        GoodsDetailActivityBackUp.setGoodsInfo(activity, data);
        GoodsDetailActivityBackUp.bindDataFor(activity);
    }

    @Override
    public void onError(Throwable t, String title) {
        // 出错时关闭
        activity.finish();
    }
}
