/*
 * Points the shared paged income list and its summary figures at the account-flow endpoints, and
 * turns on both dollar marks in the summary row.
 */
package com.peltemex.ds.mine.wallet;

import android.os.Bundle;

public class AccountFlowActivity extends BaseIncomeListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitles("", "", "", "", "", "");
        // moneyLayout is only bound inside super.onCreate, so these calls must come after it.
        moneyLayout.setRightDollarVisible(true);
        moneyLayout.setLeftDollarVisible(true);
    }

    @Override
    public String getListUrl() {
        return "/my_wallet/accountFlowList";
    }

    @Override
    public String getStatUrl() {
        return "/my_wallet/accountFlowStat";
    }

}
