/*
 * Connects the search bar to the reward search screen: a search stores the word and calls
 * loadData(true), cancel finishes the screen, and text changes are ignored.
 */
package app.reward;

import com.peltemex.ds.reward.RewardSearchActivity;
import com.peltemex.ds.view.CommonSearchBar;

public class RewardSearchBarListener implements CommonSearchBar.SearchListener{

    public final RewardSearchActivity activity;

    public RewardSearchBarListener(RewardSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSearch(String word) {
        RewardSearchActivity.setWord(activity,word);
        activity.loadData(true);
    }

    @Override
    public void onCancel() {
        // Cancel writes back the word that is already stored before finishing, so the search word
        // stays unchanged.
        RewardSearchActivity.setWord(activity, RewardSearchActivity.getWord(activity));
        activity.finish();
    }

    @Override
    public void onTextChanged(String text) {
    }
}
