/*
 * Points the shared paged income list and summary figures at the goods-income endpoints; titles
 * are set after the base onCreate binds the views.
 */
package com.peltemex.ds.mine.wallet;

import android.os.Bundle;

public class ProductIncomeActivity extends BaseIncomeListActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitles("", "", "", "", "", "");
    }

    @Override
    public String getListUrl() {
        return "/my_wallet/goodsIncomeList";
    }

    @Override
    public String getStatUrl() {
        return "/my_wallet/goodsIncomeStat";
    }
}
