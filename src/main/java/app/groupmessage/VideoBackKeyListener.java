/*
 * A dialog key listener for GroupVideoPlayerActivity. A back-key event with no repeats closes the
 * whole activity, not only the dialog, and is reported as handled. Every other key returns false,
 * which leaves the dialog's normal handling in place.
 */
package app.groupmessage;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.peltemex.ds.groupmessage.GroupVideoPlayerActivity;

public class VideoBackKeyListener implements DialogInterface.OnKeyListener {
    public final GroupVideoPlayerActivity activity;

    public VideoBackKeyListener(GroupVideoPlayerActivity activity) {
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
