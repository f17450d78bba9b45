/*
 * Handles the result of uploading one accusation image. On success it adds the returned string to
 * the image adapter and posts a relayout of the list. On failure it shows a toast. Progress
 * reports are ignored.
 */
package app.groupmessage;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.peltemex.ds.groupmessage.AccusationActivity;

public class UploadCallback implements app.util2.UploadCallback {
    public final AccusationActivity activity;

    public UploadCallback(AccusationActivity accusationActivity) {
        this.activity = accusationActivity;
    }

    @Override // app.util2.UploadCallback
    public void onProgress(PutObjectRequest putObjectRequest, long j, long j2) {
    }

    @Override // app.util2.UploadCallback
    public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult, String str) {
        // The string passed as the third argument becomes a new grid item, which
        // AccusationImageAdapter later loads into a cell. Failed uploads add nothing.
        this.activity.imageAdapter.addData(str);
        // The relayout is posted to the list, so it runs on the list's UI thread after this
        // callback returns.
        this.activity.imageList.post(new UploadLayoutRunnable(this));
    }

    @Override // app.util2.UploadCallback
    public void onFailure(PutObjectRequest putObjectRequest, ClientException clientException, ServiceException serviceException) {
        // The toast "图片上传失败" is shown for both client and service failures. The image list is left
        // unchanged.
        this.activity.showLongToast("图片上传失败");
    }
}
