/*
 * Connects the search bar to the search screen. A submitted query goes to the screen's search
 * fragment. Cancel hides the keyboard and then finishes the activity, and text edits are ignored.
 */
package app.groupmessage;

import com.peltemex.ds.groupmessage.SearchActivity;
import com.peltemex.ds.view.CommonSearchBar;

import app.util2.AppUtils;

public class SearchBarListener implements CommonSearchBar.SearchListener {
    public final SearchActivity activity;

    public SearchBarListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override // com.peltemex.ds.view.CommonSearchBar.SearchListener
    public void onSearch(String str) {
        this.activity.searchFragment.search(str);
    }

    @Override // com.peltemex.ds.view.CommonSearchBar.SearchListener
    public void onCancel() {
        // Instead of finishing the screen here, FinishActivityRunnable is handed to hideKeyboard,
        // which decides when the screen closes.
        AppUtils.hideKeyboard(this.activity.searchBar.getEditText(), new FinishActivityRunnable(this));
    }

    @Override // com.peltemex.ds.view.CommonSearchBar.SearchListener
    public void onTextChanged(String str) {
    }
}
