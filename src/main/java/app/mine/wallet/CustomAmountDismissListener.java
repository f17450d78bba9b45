package app.mine.wallet;

import android.view.View;
import android.widget.EditText;

import com.peltemex.ds.mine.wallet.ChargeActivity;

import app.util2.AppUtils;

/**
 * Cancel of the custom amount dialog: the keyboard of the amount field is hidden.
 */
public class CustomAmountDismissListener implements View.OnClickListener {
    public final ChargeActivity activity;
    public final EditText input;

    public CustomAmountDismissListener(ChargeActivity activity, EditText input) {
        this.activity = activity;
        this.input = input;
    }

    @Override
    public void onClick(View v) {
        // Only the keyboard is hidden; the dialog and the typed amount are not touched here.
        AppUtils.hideKeyboard(input, null);
    }
}
