/*
 * Global layout listener that, on each layout pass, writes the root view height, the view's own
 * height and their difference into one-element arrays shared with its creator, so the creator can
 * read the latest values.
 */
package app.util2;

import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

public final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    @Override
    public void onGlobalLayout() {
        screenHeight[0] = view.getRootView().getHeight();
        viewHeight[0] = view.getHeight();
        // For example, a root of 1920 and a view of 1100 give 820.
        keyboardHeight[0] = screenHeight[0] - viewHeight[0];
        Log.e("onGlobalLayout", "screenHeight=" + screenHeight[0]);
        Log.e("onGlobalLayout", "myHeight=" + viewHeight[0]);
    }

    public KeyboardLayoutListener(int[] screenHeight, View view, int[] viewHeight, int[] keyboardHeight) {
        this.screenHeight = screenHeight;
        this.view = view;
        this.viewHeight = viewHeight;
        this.keyboardHeight = keyboardHeight;
    }

    public final int[] screenHeight;
    public final View view;
    public final int[] viewHeight;
    public final int[] keyboardHeight;
}
