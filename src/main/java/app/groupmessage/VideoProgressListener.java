/*
 * Enforces a paywall on group videos from the player's progress callbacks. Each tick returns early
 * when the pay dialog is already showing, when the file is bought, or when the file item's uid
 * equals the uid from GlobalData. Otherwise, once playback passes a fifth of a video longer than
 * 5000, it pauses the video and opens the pay dialog.
 */
package app.groupmessage;

import com.dueeeke.videocontroller.StandardVideoController;
import com.peltemex.ds.groupmessage.GroupVideoPlayerActivity;

import app.base.GlobalData;

public class VideoProgressListener implements StandardVideoController.OnProgressListener {
    public final GroupVideoPlayerActivity activity;

    public VideoProgressListener(GroupVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int position, int duration) {
        // Checking isShowing stops the dialog from being opened again on every tick while it is
        // up.
        if (GroupVideoPlayerActivity.getPayDialog(activity) != null && GroupVideoPlayerActivity.getPayDialog(activity).isShowing()) return;
        if ("1".equals(GroupVideoPlayerActivity.getFileInfo(activity).getIs_buy())) return;
        if (GroupVideoPlayerActivity.getFileItem(activity).getUid().equals(GlobalData.getUid(activity.getApplicationContext())))
            return;
        // Example: with duration 60000, position 12001 gives 60005 > 60000 and triggers the
        // paywall; at position 12000, 60000 is not greater, so playback continues. A video with a
        // duration of 5000 or less never triggers it.
        if (position * 5 > duration && duration > 5000) {
            GroupVideoPlayerActivity.getVideoView(activity).pause();
            GroupVideoPlayerActivity.callShowPayDialog(activity);
        }
    }
}
