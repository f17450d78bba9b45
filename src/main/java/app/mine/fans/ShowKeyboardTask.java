/*
 * TimerTask that shows the soft keyboard for the given EditText. It looks up the input method
 * manager from the field's own context by the service name input_method.
 */
package app.mine.fans;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.peltemex.ds.mine.personalcenter.UserInfoActivity;

import java.util.TimerTask;

public class ShowKeyboardTask extends TimerTask {
    public final UserInfoActivity activity;
    public final EditText editText;

    public ShowKeyboardTask(UserInfoActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void run() {
        InputMethodManager inputMethodManager = (InputMethodManager) editText.getContext().getSystemService("input_method");
        // A flag value of 0 requests the keyboard with neither the implicit nor the forced option.
        inputMethodManager.showSoftInput(editText, 0);
    }
}
