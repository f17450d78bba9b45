/*
 * Dialog button listener that reports false to the given ResultListener and then dismisses the
 * dialog. The owner dialog is only stored.
 */
package app.cache.ui;

import android.content.DialogInterface;

public class CancelClickListener implements DialogInterface.OnClickListener {

    public final ClearDialog owner;
    public final ClearDialog.ResultListener callback;

    public CancelClickListener(ClearDialog owner, ClearDialog.ResultListener callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.callback.onResult(false);
        dialog.dismiss();
    }

}
