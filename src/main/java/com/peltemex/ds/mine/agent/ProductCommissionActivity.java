/*
 * Product commission screen built on the shared income-list base, supplying six captions and the
 * paths of its list and stat requests.
 */
package com.peltemex.ds.mine.agent;

import android.os.Bundle;

import com.peltemex.ds.mine.wallet.BaseIncomeListActivity;

public class ProductCommissionActivity extends BaseIncomeListActivity {

    @Override
    public void onCreate(Bundle in) {
        super.onCreate(in);

        setTitles(
                "商品佣金",
                "今日佣金",
                "昨日佣金",
                "付费用户",
                "提成金额",
                "提成时间"
        );
    }


    @Override
    public String getListUrl() {
        return "/agent/goodsIncomeList";
    }

    @Override
    public String getStatUrl() {
        return "/agent/goodsIncomeStat";
    }
}
