/*
 * Stores fetched details of the played video file on the player screen and redraws the collect
 * icon. Unless the file is bought or owned by the current user, it also attaches a progress
 * listener and sets the purchase label.
 */
package app.groupmessage;

import android.content.Context;

import com.peltemex.ds.beans.GroupFileInfoBean;
import com.peltemex.ds.groupmessage.GroupVideoPlayerActivity;

import app.api.ApiCallback;
import app.base.GlobalData;
import app.util.TextUtils2;

public class VideoInfoCallback extends ApiCallback<GroupFileInfoBean> {
    public final GroupVideoPlayerActivity activity;

    public VideoInfoCallback(GroupVideoPlayerActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override // app.api.ApiCallback
    public void onSuccess(GroupFileInfoBean groupFileInfoBean) {
        // Stored before callUpdateCollectIcon, because the icon and the check below both read the
        // file info back through getFileInfo.
        GroupVideoPlayerActivity.setFileInfo(this.activity, groupFileInfoBean);
        GroupVideoPlayerActivity.callUpdateCollectIcon(this.activity);
        // The branch runs only when is_buy is not "1" and the file's uid differs from the
        // logged-in uid. A buyer or the uploader gets neither the progress listener nor the label.
        if (!"1".equals(GroupVideoPlayerActivity.getFileInfo(this.activity).getIs_buy()) && !GroupVideoPlayerActivity.getFileItem(this.activity).getUid().equals(GlobalData.getUid(this.activity.getApplicationContext()))) {
            GroupVideoPlayerActivity.getVideoController(this.activity).setOnProgressListener(GroupVideoPlayerActivity.getControllerListener(this.activity));
            // The label text is "已购买" when is_buy is "1" and "未购买" otherwise.
            GroupVideoPlayerActivity.getIsBuyView(this.activity).setText("1".equals(groupFileInfoBean.getIs_buy()) ? "已购买" : "未购买");
        }
    }

    @Override // app.api.ApiCallback
    public void onError(Throwable th, String str) {
        TextUtils2.logError("onError: e:", th, " msg:", str, "mamz");
    }
}
