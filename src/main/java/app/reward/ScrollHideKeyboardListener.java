/*
 * Hides the soft keyboard when the reward detail content scrolls while the keyboard is visible,
 * taking the window token from the window's decor view.
 */
package app.reward;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.peltemex.ds.reward.RewardDetailActivity;

public class ScrollHideKeyboardListener implements View.OnScrollChangeListener {

    public final RewardDetailHost host;

    public ScrollHideKeyboardListener(RewardDetailHost host) {
        this.host = host;
    }

    @Override
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

        // Visibility is checked first, so scroll events while the keyboard is hidden skip the
        // decor view and system service lookups.
        if (RewardDetailActivity.isKeyboardVisible(host.activity)) {
            // peekDecorView can return null, and a decor view without a window token cannot be
            // used; either case skips the hide.
            View peekDecorView = host.activity.getWindow().peekDecorView();
            if (null != peekDecorView) {
                if (peekDecorView.getWindowToken() != null) {
                    InputMethodManager imm = (InputMethodManager) host.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(peekDecorView.getWindowToken(), 0);
                }
            }
        }
    }
}
