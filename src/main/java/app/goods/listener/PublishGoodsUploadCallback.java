/*
 * Upload callback for one image on the publish screen. The constructor records the image's slot
 * index, URL, name and pixel size. On success these values, together with the path returned by the
 * upload, go to the activity's uploadImage method. A client or service failure shows one toast,
 * and progress reports are ignored.
 */
package app.goods.listener;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.peltemex.ds.mine.goods.PublishGoodsActivity;

import app.util2.UploadCallback;

public class PublishGoodsUploadCallback implements UploadCallback {

    private final PublishGoodsActivity activity;
    /**
     * Each upload gets its own instance, so these final values tie a result back to the image that
     * started it.
     */
    private final int index;
    private final String imageUrl;
    private final String imageName;
    private final int width;
    private final int height;

    public PublishGoodsUploadCallback(PublishGoodsActivity activity, int index, String imageUrl, String imageName, int width, int height) {
        this.activity = activity;
        this.index = index;
        this.imageUrl = imageUrl;
        this.imageName = imageName;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result, String path) {
        activity.uploadImage(path, index, imageUrl, imageName, width, height);
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        activity.showLongToast("\u56fe\u7247\u4e0a\u4f20\u5931\u8d25");
    }

    @Override
    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {

    }
}
