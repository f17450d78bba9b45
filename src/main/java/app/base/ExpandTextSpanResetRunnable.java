/*
 * Delayed task from ExpandTextSpan that puts the span's saved click listener back on its TextView
 * and does nothing when no listener was saved.
 */
package app.base;

import android.view.View;

public class ExpandTextSpanResetRunnable implements Runnable {
    public final ExpandTextSpan span;

    public ExpandTextSpanResetRunnable(ExpandTextSpan span) {
        this.span = span;
    }

    @Override
    public void run() {
        View.OnClickListener listener = span.originalListener;
        if (listener != null) {
            span.textView.setOnClickListener(listener);
        }
    }
}
