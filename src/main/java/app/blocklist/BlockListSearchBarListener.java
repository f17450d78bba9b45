/*
 * Wires the block-list search bar to BlockListSearchActivity. Submitting a query stores it as the
 * activity's keyword and then calls loadData(true). Cancelling hides the keyboard and hands
 * SearchActivityFinisher over to close the activity afterwards.
 */
package app.blocklist;

import com.peltemex.ds.mine.blocklist.BlockListSearchActivity;
import com.peltemex.ds.view.CommonSearchBar;

import app.util2.AppUtils;

public class BlockListSearchBarListener implements CommonSearchBar.SearchListener{
    public final BlockListSearchActivity activity;

    public BlockListSearchBarListener(BlockListSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(String s) {

    }

    @Override
    public void onSearch(String s) {
        BlockListSearchActivity.setKeyword( activity, s);
        activity.loadData(true);

    }

    @Override
    public void onCancel() {
        AppUtils.hideKeyboard(BlockListSearchActivity.getSearchBar(activity).getEditText(),
                new SearchActivityFinisher(this));

    }
}
