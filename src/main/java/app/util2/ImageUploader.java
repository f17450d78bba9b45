package app.util2;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.peltemex.ds.beans.AliYunStsInfoBean;

import java.util.UUID;

import app.api.ApiCallback;
import app.api.ApiRequests;

/**
 * Uploads a local file to the OSS storage the server names: an STS token from /oss/getStsInfo, then
 * a put of the file under a new object key. The callback hears, on the main thread, the URL of the
 * stored object (the token's domain + "/" + key) or the failure.
 */
public class ImageUploader {

    /**
     * path is a local file path. callback must not be null.
     */
    public static void upload(Context context, String path, UploadCallback callback) {
        // The application context is kept because both callbacks can outlive the calling screen.
        Context appContext = context.getApplicationContext();
        Handler main = new Handler(Looper.getMainLooper());
        ApiRequests.fetchAliYunStsInfo(appContext, new ApiCallback<AliYunStsInfoBean>(appContext) {
            @Override
            public void onSuccess(AliYunStsInfoBean info) {
                // An endpoint given by its address (as the stand-in server's, stubs/backend/FileStore)
                // needs the Host header named in the configuration, or the OSS client fails.
                ClientConfiguration conf = new ClientConfiguration();
                // The authority is host[:port] of the endpoint.
                conf.setIpWithHeader(Uri.parse(info.getEndpoint()).getAuthority());
                OSSClient oss = new OSSClient(appContext, info.getEndpoint(),
                        new OSSStsTokenCredentialProvider(info.getAccessKeyId(), info.getAccessKeySecret(), info.getSecurityToken()), conf);
                // The extension starts at the last dot, e.g. "photo.jpg" gives ".jpg". A path with
                // no dot gets no extension.
                int dot = path.lastIndexOf('.');
                // The key is "upload/" plus 32 hex characters (the UUID without its four dashes),
                // then the extension.
                String key = "upload/" + UUID.randomUUID().toString().replace("-", "") + (dot >= 0 ? path.substring(dot) : "");
                // The URL is built before the upload and passed only on success.
                String url = info.getDomain() + "/" + key;
                // OSS calls back on its own thread, so both results are posted to the main looper.
                oss.asyncPutObject(new PutObjectRequest(info.getBucket(), key, path), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                    @Override
                    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                        main.post(() -> callback.onSuccess(request, result, url));
                    }

                    @Override
                    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                        main.post(() -> callback.onFailure(request, clientException, serviceException));
                    }
                });
            }

            @Override
            public void onError(Throwable e, String msg) {
                // A failed token request is reported with a null request and a null service
                // exception. The message and cause are wrapped in a ClientException.
                callback.onFailure(null, new ClientException(msg, e), null);
            }
        });
    }
}
