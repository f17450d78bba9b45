/*
 * Handles the server reply to an image upload on the third publishing step. The returned src is
 * passed to showMessageOn, and a failure that carries a throwable shows a long toast.
 */
package app.reward;

import android.content.Context;

import com.peltemex.ds.beans.GoodsUploadImgBean;
import com.peltemex.ds.reward.PublishRewardStep3Activity;

import app.api.ApiCallback;
import app.util.TextUtils2;

public class GoodsImageUploadCallback extends ApiCallback<GoodsUploadImgBean> {

    public final PublishRewardStep3Activity activity;

    public GoodsImageUploadCallback(PublishRewardStep3Activity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(GoodsUploadImgBean data) {
        PublishRewardStep3Activity.showMessageOn(activity,data.getSrc());
    }

    @Override
    public void onError(Throwable e, String msg) {
        TextUtils2.logError("onError: e:", e, " msg:",msg,"mamz");
        // The toast appears only when a throwable is present; an error that carries only a message
        // is logged and nothing is shown.
        if (e != null) {
            activity.showLongToast("上传图片失败");

        }

    }
}
