package modules.common.app.mine;

import android.view.View;

import com.peltemex.ds.mine.ShareActivity;

/**
 * A tap on the invitation code dialog's backdrop closes it.
 */
public class RefillDialogClickListener implements View.OnClickListener {
    public final ShareActivity activity;

    public RefillDialogClickListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Only closes the dialog; no code is sent from here.
        ShareActivity.getRefillDialog(activity).dismiss();
    }
}
