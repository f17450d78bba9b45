/*
 * Shows a searchable two-column grid of goods and loads results from ApiRequests.searchGoods one
 * page at a time. onCreate wires up the search bar, adapter and list. The search bar listener,
 * item click listener and result callback are separate classes that receive this activity, and the
 * static accessors give code holding the activity its adapter, search bar, list and keyword.
 * loadData builds each request from the current keyword and the last loaded item. A new keyword
 * must therefore be stored through setKeyword before loadData(true) will use it.
 */
package com.peltemex.ds.mine.goods;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.baseview.MyGridLayoutManager;
import com.peltemex.ds.beans.GoodsItemBean;
import com.peltemex.ds.view.CommonSearchBar;
import com.peltemex.ds.view.refreshrecycler.RefreshableRecyclerView;

import app.util.TextUtils2;
import com.gyf.immersionbar.ImmersionBar;
import app.api.ApiRequests;
import app.base.TwoColumnSpacingItemDecoration;
import app.goods.listener.GoodsSearchItemClickListener;
import app.goods.listener.SearchBarListener;
import app.goods.listener.SearchResultCallback;
import app.util2.AppUtils;
import app.util2.DensityUtils;
import com.r0adkll.slidr.Slidr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsSearchActivity extends BaseActivity {

    public CommonSearchBar searchBar;

    public RefreshableRecyclerView recyclerView;

    public BaseQuickAdapter<GoodsItemBean, BaseViewHolder> adapter;

    public String keyword = "";

    private void initSearchBar() {
        searchBar = findViewById(R.id.search_bar);
        searchBar.setCancelColor(R.color.mainWhite);
        searchBar.setHint("请输入商品名称");
        AppUtils.focusEditText(searchBar.getEditText());
        searchBar.setListener(new SearchBarListener(this));
    }

    /**
     * When isFresh is true, loading restarts from the first page with an empty last_id. When it is
     * false, loading continues after the last loaded item. Each request asks for up to 30 items.
     */
    public void loadData(boolean isFresh) {
        String lastId = "";
        // The last_id cursor is taken only when appending to a non-empty list. Otherwise an empty
        // string is sent, the same as on a fresh search.
        if (!isFresh && adapter.getData() != null && adapter.getData().size() > 0) {
            lastId = ((GoodsItemBean) TextUtils2.getItemAfterData(adapter, -1)).getId();
        }

        Map<String, String> params = new HashMap<>();
        params.put("limit", "30");
        params.put("last_id", lastId);
        params.put("word", keyword);
        ApiRequests.searchGoods(getApplicationContext(), params,
                new SearchResultCallback(this, getApplicationContext(), isFresh));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_search_activity);
        lockPortrait();
        ImmersionBar.with(this).reset().statusBarColorInt(getResources().getColor(R.color.mainWhite)).statusBarDarkFont(true, 0.2f).statusBarView(R.id.status_bar).keyboardEnable(true).init();
        Slidr.attach(this);
        initSearchBar();
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new GoodsAdapter(this, new ArrayList<>());
        TextUtils2.setDefaultLoadMoreView(adapter);
        adapter.setEmptyView(AppUtils.createEmptyNoneView(getApplicationContext()));
        adapter.setOnItemClickListener(new GoodsSearchItemClickListener(this));
        recyclerView.getRecyclerView().addItemDecoration(new TwoColumnSpacingItemDecoration(DensityUtils.dp2px(this, 16.0F)));
        // The grid has two columns, matching the TwoColumnSpacingItemDecoration added above, whose
        // spacing is 16dp converted to pixels.
        recyclerView.setLayoutManager(new MyGridLayoutManager(this, 2));
        // Pull-to-refresh is turned off, so new pages arrive only through the load listener below,
        // which passes its flag straight to loadData.
        recyclerView.setEnableRefresh(false);
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadListener(this::loadData);

    }


    public class GoodsAdapter extends BaseQuickAdapter<GoodsItemBean, BaseViewHolder> {

        public GoodsAdapter(Context context, List<GoodsItemBean> datas) {
            super(R.layout.item_main_goods, datas);
        }

        @Override
        public void convert(BaseViewHolder helper, GoodsItemBean item) {
            helper.setText(R.id.title, item.getTitle());
            helper.setText(R.id.price, item.getPrice());
            // file_count is joined to an empty string so that setText receives text;
            // BaseViewHolder would treat a bare int as a string resource id.
            helper.setText(R.id.count, "" + item.getFile_count());
            // A null or empty picture URL falls back to the default goods image.
            if (item.getPic() != null && !"".equals(item.getPic())) {
                AppUtils.loadImageIfNotEmpty(mContext, item.getPic(), (ImageView) helper.getView(R.id.good_img));
            } else {
                helper.setImageResource(R.id.good_img, R.mipmap.default_my_good);
            }
        }
    }

    public static BaseQuickAdapter getAdapter(GoodsSearchActivity activity) {
        return activity.adapter;
    }

    public static CommonSearchBar getSearchBar(GoodsSearchActivity activity) {
        return activity.searchBar;
    }

    public static RefreshableRecyclerView getRecyclerView(GoodsSearchActivity activity) {
        return activity.recyclerView;
    }

    /**
     * Stores the keyword that later loadData calls send as "word", and returns the same string.
     */
    public static String setKeyword(GoodsSearchActivity activity, String s) {
        return activity.keyword = s;
    }

}
