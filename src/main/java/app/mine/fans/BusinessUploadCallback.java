/*
 * Upload listener for a put-object request built on the Alibaba OSS types, used by
 * BusinessCertificationActivity. On success it hands the string it receives to
 * BusinessCertificationActivity.upload. On failure it shows a long toast.
 */
package app.mine.fans;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.peltemex.ds.mine.personalcenter.BusinessCertificationActivity;

import app.util2.UploadCallback;

public class BusinessUploadCallback implements UploadCallback {
    public final BusinessCertificationActivity activity;

    public BusinessUploadCallback(BusinessCertificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(PutObjectRequest putObjectRequest, long l, long l1) {

    }

    @Override
    public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult, final String s) {
        // Only the string argument moves the flow on; the request and result objects are not read.
        BusinessCertificationActivity.upload(this.activity, s);
    }

    @Override
    public void onFailure(PutObjectRequest putObjectRequest, ClientException ce, ServiceException se) {
        activity.showLongToast("图片上传失败");
    }
}
