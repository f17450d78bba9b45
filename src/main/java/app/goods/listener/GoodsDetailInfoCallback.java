/*
 * API callback for loading goods details on the main detail screen. On success it stores the
 * returned bean on the activity and then binds it to the views, in that order. Any error finishes
 * the activity.
 */
package app.goods.listener;

import android.content.Context;

import com.peltemex.ds.beans.GoodsInfoBean;
import com.peltemex.ds.mine.goods.GoodsDetailActivity;

import app.api.ApiCallback;

public class GoodsDetailInfoCallback extends ApiCallback<GoodsInfoBean> {

    private final GoodsDetailActivity activity;

    public GoodsDetailInfoCallback(GoodsDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(GoodsInfoBean data) {
        GoodsDetailActivity.setGoodsInfo(activity, data);
        GoodsDetailActivity.bindGoodsDataOf(activity);
    }

    @Override
    public void onError(Throwable t, String title) {
        // 如果错误就直接关闭
        activity.finish();
    }
}
