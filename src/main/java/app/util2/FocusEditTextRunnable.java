package app.util2;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Opens the soft keyboard on an EditText that has just been given focus.
 */
public class FocusEditTextRunnable implements Runnable {

    public final EditText editText;

    public FocusEditTextRunnable(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void run() {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, in which case nothing is shown.
        if (imm != null) {
            // SHOW_IMPLICIT is only a request and the IME may ignore it. The view must already
            // have focus.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
