/*
 * Upload listener for a put-object request built on the Alibaba OSS types. On success it passes
 * the string it is given to UserInfoActivity.startSubmitAvatarUrl. On failure it shows a long
 * toast, and progress reports are ignored.
 */
package app.mine.fans;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.peltemex.ds.mine.personalcenter.UserInfoActivity;

import app.util2.UploadCallback;

public class AvatarUploadCallback implements UploadCallback {
    public final UserInfoActivity activity;

    public AvatarUploadCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(PutObjectRequest putObjectRequest, long l, long l1) {

    }

    @Override
    public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult, final String s) {
        // Only the string argument is used here; the request and the result objects are not read.
        UserInfoActivity.startSubmitAvatarUrl(this.activity, s);
    }

    @Override
    public void onFailure(PutObjectRequest putObjectRequest, ClientException ce, ServiceException se) {
        activity.showLongToast("图片上传失败");
    }
}
