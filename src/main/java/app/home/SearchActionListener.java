/*
 * Starts a new task search from the beginning when the search field fires its IME search action or
 * the Enter key, then hides the keyboard.
 */
package app.home;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.util2.InputMethodUtils;

public class SearchActionListener implements TextView.OnEditorActionListener {
    public final HotTaskFragment fragment;

    public SearchActionListener(HotTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A null event ends here unless it is an IME search, which is sent without a key event.
        if (event == null && actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        // An Enter key is consumed on both key-down and key-up by returning true, but the search
        // runs only on ACTION_UP, so one key press causes one load.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || event.getKeyCode() == KeyEvent.KEYCODE_ENTER
        ) {
            // An IME search that comes with a key-down event is consumed without searching. Its
            // key-up event, or a null event, is what runs the search.
            if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                fragment.loadTasks(true);
                InputMethodUtils.hideKeyboard(fragment.getContext(), HotTaskFragment.getSearchEdit(fragment));
            }
            return true;
        }
        return false;
    }
}
