/*
 * Requests the next page of income entries when the list scrolls to its end.
 */
package app.mine.wallet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.mine.wallet.BaseIncomeListActivity;

public class BaseIncomeLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

    public final BaseIncomeListActivity activity;

    public BaseIncomeLoadMoreListener(BaseIncomeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMoreRequested() {
        // False marks this as a next-page load, not a reload.
        activity.loadList(false);
    }

}
