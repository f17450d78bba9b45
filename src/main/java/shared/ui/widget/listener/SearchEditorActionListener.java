/*
 * Turns the soft keyboard's search action into a search. For that action it passes the bar's
 * current word to the bar's listener, if one is set, and returns true to consume the event. Any
 * other action returns false, so the editor's own handling runs.
 */
package shared.ui.widget.listener;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.peltemex.ds.view.CommonSearchBar;

/**
 * The keyboard's search action searches for the bar's word, as its search button does.
 */
public class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final CommonSearchBar searchBar;

    public SearchEditorActionListener(CommonSearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (searchBar.listener != null) {
                searchBar.listener.onSearch(searchBar.getWord());
            }
            return true;
        }
        return false;
    }
}
