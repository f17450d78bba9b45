/*
 * Keeps an input field within the activity's maximum length and updates its confirm button, tip
 * and counter as the user types. Only afterTextChanged acts. Text at or under the limit, or any
 * text when the limit is zero or less, updates the views, while longer text is cut to the limit
 * and written back.
 */
package app.group.callback;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.peltemex.ds.mine.group.SingleInputActivity;

import app.util.TextUtils2;

public class SearchTextWatcher implements TextWatcher {
    public final SingleInputActivity activity;

    public SearchTextWatcher(SingleInputActivity singleInputActivity) {
        this.activity = singleInputActivity;
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(Editable s) {
        String str = s.toString();
        // A limit of 0 or below means no limit; the counter then still shows that value, so five
        // characters with a limit of 0 read "5/0".
        if (str.length() <= SingleInputActivity.getMaxInputCount(this.activity) || SingleInputActivity.getMaxInputCount(this.activity) <= 0) {
            // Confirm is enabled only for non-empty text that differs from getContent, so
            // re-entering the starting value cannot be confirmed. Enabling it also hides the tip.
            if (!TextUtils.isEmpty(str) && !str.equals(SingleInputActivity.getContent(this.activity))) {
                SingleInputActivity.getTipView(this.activity).setVisibility(View.INVISIBLE);
                SingleInputActivity.getConfirmView(this.activity).setEnabled(true);
            } else {
                SingleInputActivity.getConfirmView(this.activity).setEnabled(false);
            }
            // For the text "abc" and a limit of 20, the counter reads "3/20".
            SingleInputActivity.getCountView(this.activity).setText(TextUtils2.newBuilder("").append(str.length()).append("/").append(SingleInputActivity.getMaxInputCount(this.activity)).toString());
            return;
        }
        // Too long: cut back to the limit and keep the cursor at the end.
        String substring = str.substring(0, SingleInputActivity.getMaxInputCount(this.activity));
        // If this watcher is attached to the input view, setText runs it again. The cut text is
        // then exactly at the limit, so that pass takes the first branch and updates the button
        // and counter.
        SingleInputActivity.getInputView(this.activity).setText(substring);
        SingleInputActivity.getInputView(this.activity).setSelection(substring.length());
    }
}
