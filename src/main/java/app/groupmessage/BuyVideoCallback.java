/*
 * Handles the server's reply to a video purchase made from GroupVideoPlayerActivity. On success it
 * marks the file as bought, closes the pay dialog, shows a success toast, relabels the purchase
 * view and resumes playback; on failure it only logs the error.
 */
package app.groupmessage;

import android.content.Context;

import com.peltemex.ds.groupmessage.GroupVideoPlayerActivity;

import app.util.TextUtils2;
import app.api.ApiCallback;

public class BuyVideoCallback extends ApiCallback<Object> {
    public final GroupVideoPlayerActivity activity;

    public BuyVideoCallback(GroupVideoPlayerActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object o) {
        // Setting is_buy to "1" is the value VideoProgressListener checks, so after this the video
        // is no longer paused for payment.
        GroupVideoPlayerActivity.getFileInfo(activity).setIs_buy("1");
        // The pay dialog may never have been created, so it is dismissed only when present.
        if (GroupVideoPlayerActivity.getPayDialog(activity) != null) GroupVideoPlayerActivity.getPayDialog(activity).dismiss();
        activity.showLongToast("购买成功！");
        GroupVideoPlayerActivity.getIsBuyView(activity).setText("已购买");
        GroupVideoPlayerActivity.getVideoView(activity).resume();
    }

    @Override
    public void onFailure(Throwable e, String msg) {
        TextUtils2.logError("onError: e:", e, " msg:", msg, "applog");
    }
}
