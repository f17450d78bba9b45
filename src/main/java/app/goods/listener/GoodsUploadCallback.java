/*
 * Handles the reply to one image upload on the publish screen. It passes the uploaded image, and
 * the slot position captured when the request was made, to PublishGoodsActivity.addUploadedImage.
 */
package app.goods.listener;

import android.content.Context;

import com.peltemex.ds.beans.GoodsUploadImgBean;
import com.peltemex.ds.mine.goods.PublishGoodsActivity;

import app.util.TextUtils2;
import app.api.ApiCallback;

public class GoodsUploadCallback extends ApiCallback<GoodsUploadImgBean> {

    public final PublishGoodsActivity activity;
    public final int                  position;

    public GoodsUploadCallback(PublishGoodsActivity activity, Context context, int position) {
        super(context);
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(GoodsUploadImgBean goodsUploadImgBean) {
        PublishGoodsActivity.addUploadedImage(activity, position, goodsUploadImgBean);
    }

    @Override
    public void onError(Throwable th, String str) {
        TextUtils2.logError("onError: e:", th, " msg:", str, "zeph");
        // Every error is logged, but the upload-failed toast appears only when a Throwable is
        // present; an error with only a message stays silent.
        if (th != null) {
            activity.showLongToast("上传图片失败");
        }
    }
}
