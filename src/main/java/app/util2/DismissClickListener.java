/*
 * Click listener that closes the Dialog given at construction whenever a view it is set on is
 * clicked.
 */
package app.util2;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View v) {
        this.dialog.dismiss();
    }

    public DismissClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    private final Dialog dialog;
}
