/*
 * Click listener base class that forwards a click to onDebounceClick only when more than 500 ms
 * have passed since the last forwarded click.
 */
package app.base;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    public static final int CLICK_INTERVAL_MS = 500;
    public long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        // Dropped clicks don't update lastClickTime, so the window counts from the last accepted
        // click: if a click is accepted at 1000 ms, one at 1500 is dropped and one at 1501 passes.
        if (now - lastClickTime > CLICK_INTERVAL_MS) {
            lastClickTime = now;
            onDebounceClick(v);
        }
    }

    public abstract void onDebounceClick(View v);
}
