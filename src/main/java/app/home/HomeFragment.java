/*
 * Builds the live tab as a three-column grid with a banner carousel added as the adapter's header,
 * inside a pull-to-refresh layout. loadData is the single entry for fetching: a refresh asks for
 * the banner set and list page 1, and load-more asks for the next page based on how many items the
 * adapter already holds. The callbacks and listeners get this fragment and reach its views and its
 * banners list through the public fields and static helpers. Views must exist before any load, so
 * the first load runs in onViewCreated.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.SuperSwipeRefreshLayout;
import com.peltemex.ds.baseview.shootrefreshview.ShootRefreshView;
import com.peltemex.ds.beans.BannerItem;
import com.youth.banner.Banner;

import app.api.ApiRequests;
import app.base.BaseFragment;
import app.base.LoadMoreDefaultView;
import app.util2.AppUtils;
import app.util2.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The live page: the banner carousel over the TV list (pages of 100), with pull-to-refresh and
 * load-more. A banner opens the in-app browser, a list item the player (BannerClickListener,
 * HomeItemClickListener).
 */
public class HomeFragment extends BaseFragment {

    /**
     * Also used to work out the next page number, so the server must return up to this many items
     * per page for paging to line up.
     */
    public static final int PAGE_SIZE = 100;
    /**
     * Replaced as a whole by setBanners, then read by showBanners and, by way of getBanners, by
     * the click listener.
     */
    public List<BannerItem> banners = new ArrayList<>();
    public Banner banner;
    public RecyclerView recyclerView;
    public LiveAdapter adapter;
    public SuperSwipeRefreshLayout refreshLayout;
    public ShootRefreshView shootView;

    /** One TV list item: its picture. */
    public static class LiveAdapter extends BaseQuickAdapter<BannerItem, BaseViewHolder> {

        public LiveAdapter() {
            super(R.layout.live_item, new ArrayList<>());
        }

        @Override
        public void convert(BaseViewHolder helper, BannerItem item) {
            AppUtils.loadImageIfNotEmpty(mContext, item.getPic(), (ImageView) helper.getView(R.id.pic));
        }
    }

    /**
     * Static accessors let the separate callback and listener classes read and replace the banner
     * list.
     */
    public static List getBanners(HomeFragment fragment) {
        return fragment.banners;
    }

    public static void setBanners(HomeFragment fragment, List<BannerItem> banners) {
        fragment.banners = banners;
    }

    /**
     * The carousel is given only the picture URLs, in the same order as banners, so a banner's
     * position maps back to its BannerItem.
     */
    public static void showBanners(HomeFragment fragment) {
        List<String> pics = new ArrayList<>();
        for (BannerItem item : fragment.banners) {
            pics.add(item.getPic());
        }
        fragment.banner.setImages(pics).start();
    }

    /**
     * Load-more never refreshes, so it always asks for the page after the items already held.
     */
    public static void loadMore(HomeFragment fragment) {
        fragment.loadData(false);
    }

    /** A refresh reloads the banners and page 1; otherwise the page after those held is added. */
    public void loadData(boolean isRefresh) {
        // Resetting the load-more state first lets the footer load again after a refresh, even if
        // the last page had ended paging.
        if (isRefresh) {
            adapter.loadMoreComplete();
            ApiRequests.fetchBanners(getAppContext(), new BannerListCallback(this, getAppContext()));
        }
        // Integer division gives the next page. For example, 200 items held gives 200/100+1 = 3.
        // The header banner is not counted in getData.
        String page = isRefresh ? "1" : String.valueOf(adapter.getData().size() / PAGE_SIZE + 1);
        ApiRequests.fetchBannerList(getAppContext(), page, String.valueOf(PAGE_SIZE), new BannerCallback(this, getAppContext(), isRefresh));
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The banner is created in code and added as a header, so it scrolls with the grid instead
        // of staying fixed above it.
        View view = inflater.inflate(R.layout.fragment_hot, container, false);
        recyclerView = view.findViewById(R.id.hot_grid_view);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        banner = new Banner(getContext());
        // The banner fills the width and is 150dp tall, converted to pixels for this screen.
        banner.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(getContext(), 150)));
        banner.setImageLoader(new GlideImageLoader()).setOnBannerListener(new BannerClickListener(this));
        adapter = new LiveAdapter();
        adapter.addHeaderView(banner);
        adapter.setLoadMoreView(new LoadMoreDefaultView());
        // Load-more is tied to this RecyclerView and fires when the list scrolls to its end.
        adapter.setOnLoadMoreListener(new LoadMoreRequestListener(this), recyclerView);
        adapter.setOnItemClickListener(new HomeItemClickListener(this));
        recyclerView.setAdapter(adapter);

        // The pull header is inflated without a parent because the refresh layout takes ownership
        // of it in setHeaderView.
        View header = inflater.inflate(R.layout.pull_down_refresh_header, null);
        shootView = header.findViewById(R.id.shoot_view);
        refreshLayout = view.findViewById(R.id.swipe_refresh);
        refreshLayout.setHeaderView(header);
        refreshLayout.setOnPullRefreshListener(new HomeRefreshListener(this));
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The first load is a refresh, so banners and page 1 are fetched together once the views
        // exist.
        loadData(true);
    }
}
