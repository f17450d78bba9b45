/*
 * Newest-goods tab: it requests 30 items after the lastId cursor through ApiRequests.getGoodsList
 * and hands the results to NewestGoodsCallback.
 */
package app.goods;

import com.blankj.rxbus.RxBus;

import app.api.ApiRequests;

import java.util.HashMap;
import java.util.Map;

public class NewestFragment extends GoodsListFragment {


    @Override
    public void loadPage(boolean refresh, String lastId) {
        Map<String, String> params = new HashMap<>();
        params.put("limit", "30");
        // "0" on refresh or on an empty list; otherwise it is the cursor
        // GoodsListFragment.loadData took from the loaded items.
        params.put("last_id", lastId);
        ApiRequests.getGoodsList(
                getAppContext(),
                params,
                new NewestGoodsCallback(this, getAppContext(), refresh)
        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public String getEmptyText() {
        return "暂无最新商品";
    }

    @Override
    public void onViewReady() {

    }
}
