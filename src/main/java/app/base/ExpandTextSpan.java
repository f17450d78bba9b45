/*
 * Clickable text span whose tap writes the stored original text back into the TextView and
 * detaches the view's click listener. It then posts ExpandTextSpanResetRunnable to restore that
 * listener after 20 ms.
 */
package app.base;

import android.os.Handler;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.peltemex.ds.baseview.MySpannableTextView;

public class ExpandTextSpan extends ClickableSpan {
    public final MySpannableTextView expandView;
    public final TextView textView;
    public final SpannableString originalText;
    public final View.OnClickListener originalListener;

    public ExpandTextSpan(MySpannableTextView expandView, TextView textView, SpannableString originalText, View.OnClickListener listener) {
        this.expandView = expandView;
        this.textView = textView;
        this.originalText = originalText;
        this.originalListener = listener;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // The link color is a fixed signed ARGB int; with the underline removed, color alone marks
        // the span.
        ds.setColor(-16501399);
        ds.setAntiAlias(true);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        textView.setText(originalText);
        // Because the listener is cleared first, a tap on the TextView within the next 20 ms finds
        // no listener; the Handler posts to the calling thread's Looper.
        textView.setOnClickListener(null);
        new Handler().postDelayed(new ExpandTextSpanResetRunnable(this), 20);
    }
}
