package app.mine.wallet;

import com.peltemex.ds.mine.wallet.BaseIncomeListActivity;

import a.b.H;
import d.u.a.a.a.j_2;
import d.u.a.a.g.d_2;

/**
 * Pull to refresh reloads the first page of the list and also the income stats.
 */
public class BaseIncomeRefreshListener implements d_2 {

    public final BaseIncomeListActivity activity;

    public BaseIncomeRefreshListener(BaseIncomeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(@H j_2 refreshLayout) {
        activity.loadList(true);
        activity.loadStat();
    }
}
