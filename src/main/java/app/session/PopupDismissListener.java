/*
 * Clears the fragment's selected session whenever the popup closes, whether by a button or by
 * being dismissed, so no item stays selected between popups.
 */
package app.session;

import android.content.DialogInterface;

public class PopupDismissListener implements DialogInterface.OnDismissListener {
    public final SessionFragment fragment;

    public PopupDismissListener(final SessionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        this.fragment.selectedItem = null;
    }
}
