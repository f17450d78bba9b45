/*
 * Recommended-goods tab: it uses the same lastId cursor paging as NewestFragment, but through
 * loadRecommendGoods.
 */
package app.goods;

import com.blankj.rxbus.RxBus;

import app.api.ApiRequests;

import java.util.HashMap;
import java.util.Map;

public class RecommendFragment extends GoodsListFragment {

    @Override
    public void loadPage(boolean refresh, String lastId) {
        Map<String, String> params = new HashMap<>();
        // The limit here is 1, unlike the 30 the other two tabs request.
        params.put("limit", "1");
        params.put("last_id", lastId);
        ApiRequests.loadRecommendGoods(
                getAppContext(),
                params,
                new RecommendGoodsCallback(this, getAppContext(), refresh)
        );
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        RxBus.getDefault().unregister(this);
    }

    @Override
    public String getEmptyText() {
        return "暂无推荐商品";
    }

    @Override
    public void onViewReady() {

    }

}
