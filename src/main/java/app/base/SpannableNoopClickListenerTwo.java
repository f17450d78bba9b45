/*
 * Second click listener that does nothing on click, holding a MySpannableTextView reference that
 * onClick doesn't use.
 */
package app.base;

import android.view.View;

import com.peltemex.ds.baseview.MySpannableTextView;

public class SpannableNoopClickListenerTwo implements View.OnClickListener {
    public final MySpannableTextView spannableView;

    public SpannableNoopClickListenerTwo(MySpannableTextView spannableView) {
        this.spannableView = spannableView;
    }

    @Override
    public void onClick(View view) {
        // No-op
    }
}
