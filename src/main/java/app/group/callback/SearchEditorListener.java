package app.group.callback;

import android.view.KeyEvent;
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
            if (actionId == 3) {
                this.fragment.loadGroups(true);
                return true;
            }
            return false;
        }
        // 3 is IME_ACTION_SEARCH and 66 is KEYCODE_ENTER. The key press is consumed on both down
        // and up, but only up (1) searches, so one press loads once.
        if (actionId == 3 || event.getKeyCode() == 66) {
            if (event.getAction() == 1) {
                this.fragment.loadGroups(true);
            }
            return true;
        }
        return false;
    }
}
