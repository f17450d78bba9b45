/*
 * Receives the outcome of uploading a group avatar. On success it stores the URL on the activity
 * and then either saves it at once for an edited group or shows it as a preview for a new one. On
 * failure it shows a toast; progress reports are not used.
 */
package app.group.callback;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.peltemex.ds.mine.group.NewGroupActivity;

import app.util2.AppUtils;
import app.util2.UploadCallback;

/**
 * Keeps the uploaded avatar's URL: a new group sends it on creation, an existing group's avatar is
 * saved at once (NewGroupActivity.applyNotice posts it to /my_qun/updateAvatar).
 */
public class AvatarUploadCallback implements UploadCallback {
    public final NewGroupActivity activity;

    public AvatarUploadCallback(NewGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(PutObjectRequest putObjectRequest, long l, long l1) {
    }

    @Override
    public void onSuccess(PutObjectRequest putObjectRequest, PutObjectResult putObjectResult, String url) {
        // The URL is stored before the branch, so both a new group and an edited one keep the
        // latest upload.
        NewGroupActivity.setAvatar(this.activity, url);
        if (NewGroupActivity.isEditMode(this.activity)) {
            NewGroupActivity.applyNotice(this.activity, url);
        } else {
            // A new group only shows the image here; nothing is sent until the group is created.
            AppUtils.loadImageIfNotEmpty(this.activity, url, NewGroupActivity.getAvatarView(this.activity));
        }
    }

    @Override
    public void onFailure(PutObjectRequest putObjectRequest, ClientException ce, ServiceException se) {
        // Shows a long toast saying that the image upload failed; the avatar stored earlier is
        // left as it was.
        this.activity.showLongToast("图片上传失败");
    }
}
