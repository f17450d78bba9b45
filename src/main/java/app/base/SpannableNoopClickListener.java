/*
 * Click listener that ignores each click; the MySpannableTextView it receives is only stored.
 */
package app.base;

import android.view.View;

import com.peltemex.ds.baseview.MySpannableTextView;

public class SpannableNoopClickListener implements View.OnClickListener {
    public final MySpannableTextView spannableView;

    public SpannableNoopClickListener(MySpannableTextView spannableView) {
        this.spannableView = spannableView;
    }

    @Override
    public void onClick(View view) {
        // No-op
    }
}
