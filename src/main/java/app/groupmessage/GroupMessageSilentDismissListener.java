/*
 * Dismiss listener tied to the group chat activity. Its onDismiss does nothing, so dismissing the
 * dialog leaves the activity's state as it was.
 */
package app.groupmessage;

import android.content.DialogInterface;

import com.peltemex.ds.groupmessage.GroupMessageActivity;

public class GroupMessageSilentDismissListener implements DialogInterface.OnDismissListener {
    public final GroupMessageActivity activity;

    public GroupMessageSilentDismissListener(GroupMessageActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
