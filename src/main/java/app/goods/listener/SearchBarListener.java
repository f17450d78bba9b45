/*
 * Handles GoodsSearchActivity's search bar. A search stores the keyword and then reloads; cancel
 * hides the keyboard and passes a runnable that finishes the activity.
 */
package app.goods.listener;

import com.peltemex.ds.mine.goods.GoodsSearchActivity;
import com.peltemex.ds.view.CommonSearchBar;

import app.util2.AppUtils;

public class SearchBarListener implements CommonSearchBar.SearchListener {

    public final GoodsSearchActivity activity;

    public SearchBarListener(GoodsSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(String s) {

    }

    @Override
    public void onSearch(String keyword) {
        // The keyword is stored first so it is in place before loadData(true) runs.
        GoodsSearchActivity.setKeyword(activity, keyword);
        activity.loadData(true);
    }

    @Override
    public void onCancel() {
        AppUtils.hideKeyboard(GoodsSearchActivity.getSearchBar(activity).getEditText(), new SearchActivityFinishRunnable(this));
    }
}
