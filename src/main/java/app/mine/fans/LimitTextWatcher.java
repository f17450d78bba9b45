/*
 * Watches the dialog's text field. Input longer than the activity's maximum is cut back. The OK
 * button is enabled only for non-empty text that differs from the current value. A counter shows
 * the length over the maximum.
 */
package app.mine.fans;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.peltemex.ds.mine.personalcenter.UserInfoActivity;

import app.util.TextUtils2;

public class LimitTextWatcher implements TextWatcher {
    public final UserInfoActivity activity;

    public LimitTextWatcher(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String content = s.toString();
        // Example: with a maximum of 20, pasting 25 characters keeps the first 20 and moves the
        // cursor to the end of them.
        if (content.length() > UserInfoActivity.getMaxInputLength(this.activity)) {
            content = content.substring(0, UserInfoActivity.getMaxInputLength(this.activity));
            UserInfoActivity.getContentEditText(this.activity).setText(content);
            UserInfoActivity.getContentEditText(this.activity).setSelection(content.length());
            // Returning here skips the counter update on this pass, so the counter is set only on
            // passes within the limit.
            return;
        } else if (TextUtils.isEmpty(content) || content.equals(UserInfoActivity.getCurrentValue(this.activity))) {
            UserInfoActivity.getPopupOkView(this.activity).setEnabled(false);
        } else {
            UserInfoActivity.getTipText(this.activity).setVisibility(View.INVISIBLE);
            UserInfoActivity.getPopupOkView(this.activity).setEnabled(true);
        }
        // Example: 7 characters with a maximum of 20 show 7/20.
        UserInfoActivity.getCountText(this.activity).setText(TextUtils2.newBuilder("").append(content.length()).append("/").append(UserInfoActivity.getMaxInputLength(this.activity)).toString());
    }
}
