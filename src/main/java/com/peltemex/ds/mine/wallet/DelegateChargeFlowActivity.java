/*
 * Points the shared paged list and summary figures at the /dc list and stat endpoints;
 * DelegateCharge1Activity opens it from its title bar's right text.
 */
package com.peltemex.ds.mine.wallet;

import android.os.Bundle;

public class DelegateChargeFlowActivity extends BaseIncomeListActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitles("", "", "", "", "", "");
    }

    @Override
    public String getListUrl() {
        return "/dc/getList";
    }

    @Override
    public String getStatUrl() {
        return "/dc/getStat";
    }
}
