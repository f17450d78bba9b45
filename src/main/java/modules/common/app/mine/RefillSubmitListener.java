/*
 * Trims the code from refillEdit and sends it with ShareActivity.sendRefillCode.
 */
package modules.common.app.mine;

import android.view.View;

import com.peltemex.ds.mine.ShareActivity;

/**
 * Submits the typed invitation code.
 */
public class RefillSubmitListener implements View.OnClickListener {
    public final ShareActivity activity;

    public RefillSubmitListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Trimming matches RefillCodeWatcher's check, so " AB12 " is sent as "AB12".
        ShareActivity.sendRefillCode(activity, activity.refillEdit.getText().toString().trim());
    }
}
