/*
 * Click listener that closes the activity's modify dialog and does nothing else itself.
 */
package app.mine.fans;

import android.view.View;

import com.peltemex.ds.mine.personalcenter.UserInfoActivity;

public class DismissDialogClickListener implements View.OnClickListener {
    public final UserInfoActivity activity;

    public DismissDialogClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        UserInfoActivity.getModifyDialog(this.activity).dismiss();
    }
}
