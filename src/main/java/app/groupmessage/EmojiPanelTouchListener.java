/*
 * Touch listener that, on any touch, hides the emoji panel and soft keyboard, drops focus from the
 * message box and resets the emoji button icon.
 */
package app.groupmessage;

import android.view.MotionEvent;
import android.view.View;

import com.peltemex.ds.R;
import com.peltemex.ds.groupmessage.GroupMessageActivity;

import app.session.util.EmojiPanel;

public class EmojiPanelTouchListener implements View.OnTouchListener {
    public final GroupMessageActivity activity;
    public final EmojiPanel panel;

    public EmojiPanelTouchListener(GroupMessageActivity activity, EmojiPanel panel) {
        this.activity = activity;
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        panel.setEmojiShown(false);

        panel.hideSoftInput();
        activity.contentEdit.clearFocus();
        activity.emoButton.setImageResource(R.mipmap.ic_emoji);
        // Returning false leaves the touch unconsumed, so the touched view still gets its normal
        // handling, such as scrolling.
        return false;
    }
}
