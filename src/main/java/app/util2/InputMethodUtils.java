/*
 * Static helpers around the system InputMethodManager that hide, toggle or query the soft
 * keyboard; isKeyboardShowing estimates keyboard height from the window's visible frame and shares
 * one-element arrays with a KeyboardLayoutListener.
 */
package app.util2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class InputMethodUtils {

    public static void hideKeyboard(Context context, View v) {
        InputMethodManager imm = (InputMethodManager)
            context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 asks for the keyboard to be hidden for the window that owns the given view, with
        // no restriction on how it was shown.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static void toggleKeyboard(Context context) {
        InputMethodManager im = (InputMethodManager)
            context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // With HIDE_NOT_ALWAYS as the hide flag, a keyboard that was shown with SHOW_FORCED stays
        // open when toggled.
        im.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void hideKeyboard(Activity activity) {
        InputMethodManager im = (InputMethodManager)
            activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Without a focused view there is no window token to hide from, so the call does nothing.
        View v = activity.getCurrentFocus();
        if (v != null) {
            im.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static boolean isKeyboardActive(Context context) {
        InputMethodManager im = (InputMethodManager)
            context.getSystemService(Context.INPUT_METHOD_SERVICE);
        return im.isActive();
    }

    public static boolean isKeyboardShowing(View view) {

        int[] screenHeight = new int[1];
        int[] viewHeight = new int[1];
        int[] keyboardHeight = new int[1];

        // The listener runs only on a later layout pass, so the keyboard height is measured here
        // directly for the check below; each call also adds another listener.
        view.getViewTreeObserver().addOnGlobalLayoutListener(
            new KeyboardLayoutListener(screenHeight, view, viewHeight, keyboardHeight));

        Rect visible = new Rect();
        view.getWindowVisibleDisplayFrame(visible);
        screenHeight[0] = view.getRootView().getHeight();
        // Keyboard height is root view height minus the bottom of the visible frame, in pixels: a
        // 1920 root with visible bottom 1100 gives 820 and returns true, while a bottom of 1920
        // gives 0 and returns false.
        keyboardHeight[0] = screenHeight[0] - visible.bottom;

        if (keyboardHeight[0] > 100) {
            Log.e("onGlobalLayout", "Soft keyboard showing" + keyboardHeight[0]);
            return true;
        } else {
            Log.e("onGlobalLayout", "Soft keyboard hidden" + keyboardHeight[0]);
            return false;
        }
    }
}
