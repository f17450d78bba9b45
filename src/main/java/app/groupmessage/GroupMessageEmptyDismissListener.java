/*
 * Dismiss listener tied to the group chat activity. Its onDismiss has an empty body, so closing
 * the dialog changes nothing on the activity.
 */
package app.groupmessage;

import android.content.DialogInterface;

import com.peltemex.ds.groupmessage.GroupMessageActivity;

public class GroupMessageEmptyDismissListener implements DialogInterface.OnDismissListener {
    public final GroupMessageActivity activity;

    public GroupMessageEmptyDismissListener(GroupMessageActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
    }
}
