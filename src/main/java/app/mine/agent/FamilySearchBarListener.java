/*
 * Connects the search bar on the family member search screen to that screen. Submitting a query
 * stores the keyword and starts a fresh load. Cancelling hides the keyboard and then finishes the
 * screen through ClearSearchRunnable.
 */
package app.mine.agent;

import com.peltemex.ds.mine.agent.FamilyMemberSearchActivity;
import com.peltemex.ds.view.CommonSearchBar;

import app.util2.AppUtils;

public class FamilySearchBarListener implements CommonSearchBar.SearchListener {

    public final FamilyMemberSearchActivity activity;

    public FamilySearchBarListener(FamilyMemberSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(String s) {

    }

    @Override
    public void onSearch(String s) {
        // The keyword is stored before loadData runs, so the load that follows sees it; true asks
        // for a fresh load.
        FamilyMemberSearchActivity.setKeyword(activity, s);
        activity.loadData(true);

    }

    @Override
    public void onCancel() {
        // The runnable finishes the activity, and hideKeyboard is given the search bar's edit text
        // along with it.
        AppUtils.hideKeyboard(FamilyMemberSearchActivity.getSearchBar(activity).getEditText(), new ClearSearchRunnable(FamilySearchBarListener.this));

    }
}
