/*
 * Limits an XEditText to maxLength characters and keeps a "count/max" label in countView up to
 * date. Only afterTextChanged does any work.
 */
package app.goods.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import com.peltemex.ds.mine.goods.PublishGoodsActivity;
import com.peltemex.ds.view.XEditText;

import app.util.TextUtils2;

public class MaxLengthTextWatcher implements TextWatcher {

    public final PublishGoodsActivity activity;
    public final int maxLength;
    public final XEditText editText;
    public final TextView countView;

    public MaxLengthTextWatcher(PublishGoodsActivity activity, int maxLength, XEditText editText,
            TextView countView) {
        this.activity = activity;
        this.maxLength = maxLength;
        this.editText = editText;
        this.countView = countView;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1,
            int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        String str = editable.toString();
        int len = str.length();
        // Over the limit, the text is cut to its first maxLength chars and the cursor is moved to
        // the end. The counter is not set in this branch.
        if (len > maxLength) {
            String targetStr = str.substring(0, maxLength);
            // If this watcher is attached to editText, setText fires afterTextChanged again with
            // the cut text, which then takes the else branch. Example: with maxLength 20 and 23
            // chars pasted, 20 chars remain and the label then reads "20/20".
            editText.setText(targetStr);
            editText.setSelection(targetStr.length());
        } else {
            countView.setText(
                    TextUtils2.newBuilder("")
                            .append(str.length())
                            .append("/")
                            .append(maxLength)
                            .toString()
            );
        }
    }
}
