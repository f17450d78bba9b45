/*
 * Handles pull-to-refresh on the income list by reloading its first page and the income totals.
 */
package app.mine.wallet;

import com.peltemex.ds.mine.wallet.BaseIncomeListActivity;

import androidx.annotation.NonNull;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class BaseIncomeRefreshListener implements OnRefreshListener {

    public final BaseIncomeListActivity activity;

    public BaseIncomeRefreshListener(BaseIncomeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // True starts a full reload; loadStat then fetches the totals, so both requests run on
        // every refresh.
        activity.loadList(true);
        activity.loadStat();
    }
}
