/*
 * Registered as a dialog's dismiss listener; it resets the activity's pendingMessage, which
 * ItemChildLongClickListener sets just before it shows the message menu.
 */
package app.main.core.session.callback;

import android.content.DialogInterface;

import com.peltemex.ds.messageui.activity.ChatActivity;

/**
 * Clears the message the closed dialog was about.
 */
public class DismissListener implements DialogInterface.OnDismissListener {
    public final ChatActivity activity;

    public DismissListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.pendingMessage = null;
    }
}
