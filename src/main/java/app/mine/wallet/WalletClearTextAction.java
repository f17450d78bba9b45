/*
 * Confirm action of a two-button dialog on the wallet screen. On confirm it hides the soft
 * keyboard for the given input field.
 */
package app.mine.wallet;

import android.widget.EditText;

import com.peltemex.ds.mine.wallet.WalletActivity;

import app.dialog.TwoButtonDialog;
import app.util2.AppUtils;

public class WalletClearTextAction implements TwoButtonDialog.TwoButtonCallback {

    public final WalletActivity activity;
    public final EditText input;

    public WalletClearTextAction(WalletActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onConfirm() {
        // The keyboard is hidden through the input field the action was created with.
        AppUtils.hideKeyboard(input, null);
    }

}
