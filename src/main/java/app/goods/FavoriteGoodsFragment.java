/*
 * Favorites tab of the goods list. It pages by its own page counter instead of the lastId cursor
 * the base class passes in, and asks for 30 items per request.
 */
package app.goods;

import com.blankj.rxbus.RxBus;

import app.api.ApiRequests;

import java.util.HashMap;
import java.util.Map;

public class FavoriteGoodsFragment extends GoodsListFragment {
    public int page = 1;

    @Override
    public void loadPage(boolean refresh, String lastId) {
        Map params = new HashMap<>();
        params.put("limit", "30");
        if (refresh) {
            // A refresh restarts at page 1 and each load-more adds one; FavoriteGoodsCallback takes
            // the one back when the request fails.
            page = 1;
        } else {
            // Load-more advances the counter before the request is sent, so page names the page
            // being requested.
            page += 1;
        }
        params.put("page", page + "");
        ApiRequests.loadFavoriteGoods(
                getAppContext(),
                params,
                new FavoriteGoodsCallback(this, getAppContext(), refresh)
        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters from RxBus when the view goes, in addition to the base class's unregister in
        // onDestroy.
        RxBus.getDefault().unregister(this);
    }

    @Override
    public String getEmptyText() {
        return "暂无收藏商品";
    }

    @Override
    public void onViewReady() {

    }


}
