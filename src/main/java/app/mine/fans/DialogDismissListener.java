/*
 * Resets the edit dialog's state when it closes. It clears the content field, sets the clicked
 * view id to 0 and the current value to empty. Finally it hides the soft keyboard for that same
 * field.
 */
package app.mine.fans;

import android.content.DialogInterface;

import com.peltemex.ds.mine.personalcenter.UserInfoActivity;

public class DialogDismissListener implements DialogInterface.OnDismissListener {
    public final UserInfoActivity activity;

    public DialogDismissListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        UserInfoActivity.getContentEditText(this.activity).setText("");
        UserInfoActivity.setClickedViewId(this.activity, 0);
        UserInfoActivity.setCurrentValue(this.activity, "");
        UserInfoActivity.hideKeyboard(this.activity, UserInfoActivity.getContentEditText(this.activity));
    }
}
