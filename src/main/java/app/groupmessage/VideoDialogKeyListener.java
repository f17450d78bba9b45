/*
 * A dialog key listener for GroupVideoPlayerActivity that behaves the same as
 * VideoBackKeyListener. A back-key event with no repeats finishes the activity and is consumed,
 * and any other key returns false so the dialog handles it as usual.
 */
package app.groupmessage;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.peltemex.ds.groupmessage.GroupVideoPlayerActivity;

public class VideoDialogKeyListener implements DialogInterface.OnKeyListener {
    public final GroupVideoPlayerActivity activity;

    public VideoDialogKeyListener(GroupVideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            activity.finish();
            return true;
        } else {
            return false;
        }
    }
}
