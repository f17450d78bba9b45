/*
 * Disables submit when built, then checks the text again after every edit. Text made only of
 * spaces counts as empty, so it cannot be submitted.
 */
package modules.common.app.mine;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.peltemex.ds.mine.ShareActivity;

/**
 * The submit button of the invitation code dialog is enabled only while a code is typed.
 */
public class RefillCodeWatcher implements TextWatcher {
    public final ShareActivity activity;
    public final View submit;

    public RefillCodeWatcher(ShareActivity activity, View submit) {
        this.activity = activity;
        this.submit = submit;
        // If the field already holds text when the watcher is attached, submit stays off until the
        // next edit.
        submit.setEnabled(false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // For example, "   " trims to "" and disables the button, while " ab " enables it.
        submit.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
    }
}
