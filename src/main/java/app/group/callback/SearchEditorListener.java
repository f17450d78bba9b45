package app.group.callback;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.peltemex.ds.mine.group.SelectGroupFragment;

/**
 * Starts a fresh group search when the keyboard's search action or the Enter key is used.
 */
public class SearchEditorListener implements TextView.OnEditorActionListener {

    public final SelectGroupFragment fragment;

    public SearchEditorListener(SelectGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A null event searches only for the search action; any other action without an event
        // returns false.
        if (event == null) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                this.fragment.loadGroups(true);
                return true;
            }
            return false;
        }
        // The key press is consumed on both down and up, but only up searches, so one press loads
        // once.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                this.fragment.loadGroups(true);
            }
            return true;
        }
        return false;
    }
}
