/*
 * Lists the goods the user has bought, one page of 30 items at a time, on top of the shared
 * goods-list fragment. loadData works out which page to ask for, and loadPage sends the request.
 * The reply goes to a PageLoadCallback tied to this fragment and to the refresh flag.
 */
package com.peltemex.ds.mine;

import com.blankj.rxbus.RxBus;

import app.main.core.callback.PageLoadCallback;
import app.api.ApiRequests;

import java.util.HashMap;
import java.util.Map;

import app.goods.GoodsListFragment;

public class BoughtGoodsFragment extends GoodsListFragment {
    @Override
    public void onViewReady() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Removes any RxBus subscriptions held for this fragment so the bus stops delivering
        // events to it after it is destroyed.
        RxBus.getDefault().unregister(this);
    }

    @Override
    public void loadData(boolean refresh) {
        // A refresh always asks for page "1". Otherwise it asks for the page after the current
        // one: current page 2 gives "3".
        loadPage(refresh, refresh ? "1" : "" + (recyclerView.getCurrentPage() + 1));
    }

    @Override
    public void loadPage(final boolean refresh, String page) {
        Map<String, String> params = new HashMap<>();
        params.put("limit", "30");
        params.put("page", page);
        ApiRequests.fetchBoughtGoods(getAppContext(), params, new PageLoadCallback(this, getAppContext(), refresh));
    }

    @Override
    public String getEmptyText() {
        // Text the list shows when it has no items.
        return "暂无已购商品";
    }
}
