package app.main.core.session.callback;

import android.view.MotionEvent;
import android.view.View;

import com.peltemex.ds.messageui.activity.ChatActivity;

import app.main.core.session.util.KeyboardHelper;

/**
 * A touch on the messages closes the keyboard and the panels; the touch still scrolls the list.
 */
public class TouchListener implements View.OnTouchListener {
    public final ChatActivity activity;
    public final KeyboardHelper keyboardHelper;

    public TouchListener(ChatActivity activity, KeyboardHelper keyboardHelper) {
        this.activity = activity;
        this.keyboardHelper = keyboardHelper;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Runs for every touch event, moves included, not just the first touch.
        keyboardHelper.hideBottomLayout();
        keyboardHelper.hideSoftInput();
        // Returning false leaves the event to the list.
        return false;
    }
}
