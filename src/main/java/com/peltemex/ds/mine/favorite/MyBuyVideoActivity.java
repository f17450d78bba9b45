/*
 * Lists the videos returned by ApiRequests.getVideoBuyList in a two-column grid with swipe-back,
 * and opens GroupVideoPlayerActivity for a tapped item. onCreate wires the adapter, spacing and
 * layout manager into the refreshable list and then triggers the first load. loadVideos only sends
 * the request; BuyVideoLoadCallback receives the result together with the isRefresh flag.
 */
package com.peltemex.ds.mine.favorite;

import android.os.Bundle;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;
import com.peltemex.ds.baseview.MyGridLayoutManager;
import com.peltemex.ds.beans.GroupFileItemBean;
import com.peltemex.ds.groupmessage.GroupVideoPlayerActivity;
import com.peltemex.ds.mine.personalcenter.PersonalCenterNewActivity;
import com.peltemex.ds.view.refreshrecycler.RefreshableRecyclerView;

import app.api.ApiRequests;
import app.favorite.BuyVideoAdapter;
import app.favorite.BuyVideoLoadCallback;
import app.util2.DensityUtils;
import com.r0adkll.slidr.Slidr;
import app.util.TextUtils2;

import java.util.ArrayList;

public class MyBuyVideoActivity extends BaseActivity {
    public BaseQuickAdapter<GroupFileItemBean, BaseViewHolder> adapter = new BuyVideoAdapter(this, R.layout.video_market_item, new ArrayList<>());
    public RefreshableRecyclerView refreshRecyclerView;

    /**
     * A refresh always sends an empty messageId. A later load sends the id of an existing item,
     * and falls back to empty when the adapter holds no data.
     */
    public void loadVideos(boolean isRefresh) {
        String messageId = "";
        if (!isRefresh) {
            if (adapter.getData() != null && adapter.getData().size() > 0) {
                // The item is fetched with index -1 through TextUtils2. The size check above
                // ensures this only runs on a non-empty list.
                GroupFileItemBean lastItem = (GroupFileItemBean) TextUtils2.getItemAfterData(adapter, -1);
                messageId = lastItem.getId();
            }
        }
        // The application context is passed rather than the activity. The request also carries the
        // fixed "30" argument.
        ApiRequests.getVideoBuyList(getApplicationContext(), messageId, "30", new BuyVideoLoadCallback(this, getApplicationContext(), isRefresh));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_buy_video_activity);
        lockPortrait();
        initStatusBarPadding();
        Slidr.attach(this);
        refreshRecyclerView = findViewById(R.id.refresh_recycler_view);

        TextUtils2.setDefaultLoadMoreView(adapter);
        adapter.setOnItemClickListener((quickAdapter, view, position) -> GroupVideoPlayerActivity.start(this, adapter.getItem(position)));
        refreshRecyclerView.getRecyclerView().addItemDecoration(new PersonalCenterNewActivity.ItemSpaceDecoration(DensityUtils.dp2px(this, 16.0F)));
        refreshRecyclerView.getRecyclerView().setLayoutManager(new MyGridLayoutManager(this, 2));
        refreshRecyclerView.setAdapter(adapter);
        // The listener's boolean is passed straight through as isRefresh, so every load from the
        // list goes through loadVideos.
        refreshRecyclerView.setOnLoadListener(this::loadVideos);

        // The first load is a refresh, so it starts from an empty messageId.
        loadVideos(true);
    }
}
