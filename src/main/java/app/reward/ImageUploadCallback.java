/*
 * Upload listener for the third publishing step. A successful upload hands its stored path to
 * showMessageOn, a failure shows a long toast, and progress updates are ignored.
 */
package app.reward;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.peltemex.ds.reward.PublishRewardStep3Activity;

import app.util2.UploadCallback;

public class ImageUploadCallback implements UploadCallback {
    public final PublishRewardStep3Activity activity;

    public ImageUploadCallback(PublishRewardStep3Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result, String path) {
        PublishRewardStep3Activity.showMessageOn(activity, path);

    }


    @Override
    public void onProgress(PutObjectRequest request, long current, long total) {
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        // Client and service exceptions are not inspected, so both kinds of failure show the same
        // message.
        activity.showLongToast("图片上传失败");
    }
}
