/*
 * Clears the chat screen's selected message whenever the dialog it is attached to is dismissed, so
 * no earlier selection lingers into the next dialog.
 */
package app.groupmessage;

import android.content.DialogInterface;

import com.peltemex.ds.beans.GroupMessageItemBean;
import com.peltemex.ds.groupmessage.GroupMessageActivity;

public class ResetSelectionDismissListener implements DialogInterface.OnDismissListener {
    public final GroupMessageActivity activity;

    public ResetSelectionDismissListener(GroupMessageActivity activity) {
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public void onDismiss(DialogInterface dialogInterface) {
        GroupMessageActivity.setSelectedBean(this.activity, (GroupMessageItemBean) null);
    }
}
