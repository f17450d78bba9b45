package shared.ui.widget.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.peltemex.ds.view.CommonSearchBar;

/**
 * Keeps the search bar's word in step with its editor and reports each change to the bar's
 * listener.
 */
public class SearchTextWatcher implements TextWatcher {
    public final CommonSearchBar searchBar;

    public SearchTextWatcher(CommonSearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The word is stored before the listener runs, so a listener that calls getWord sees the
        // new text.
        searchBar.setWord(s.toString());
        if (searchBar.listener != null) {
            searchBar.listener.onTextChanged(searchBar.getWord());
        }
    }
}
