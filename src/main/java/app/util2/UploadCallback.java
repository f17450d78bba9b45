/*
 * Callback contract for a put-object upload: success gets the put request, result and a URL
 * string, failure gets client or service exceptions, and progress gets current and total sizes.
 */
package app.util2;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

public interface UploadCallback {

    void onSuccess(PutObjectRequest request, PutObjectResult result,
                   String url);

    void onFailure(PutObjectRequest request, ClientException clientExcepion,
                   ServiceException serviceException);

    void onProgress(PutObjectRequest request, long currentSize, long totalSize);
}
