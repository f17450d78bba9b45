/*
 * Base for the goods tabs: it builds a two-column refreshable grid, loads the first page once the
 * view exists and hands each load request to the subclass's loadPage. Pull-to-refresh and
 * load-more both come back through loadData, which picks a lastId cursor before calling loadPage.
 * The subclass's callback then reports the result through showItems or showItemsAtPage, where a
 * null list marks the load as failed. The adapter and recyclerView fields are set in onCreateView
 * and are read by the other methods and by GoodsClickListener.
 */
package app.goods;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.rxbus.RxBus;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.MyGridLayoutManager;
import com.peltemex.ds.beans.GoodsItemBean;
import com.peltemex.ds.view.refreshrecycler.RefreshableRecyclerView;

import app.base.BaseFragment;
import app.base.TwoColumnSpacingItemDecoration;
import app.util.TextUtils2;
import app.util2.AppUtils;
import app.util2.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class GoodsListFragment extends BaseFragment {
    public static final int DEFAULT_PAGE = 1;
    public RefreshableRecyclerView recyclerView;
    public GoodsAdapter adapter;
    /**
     * Cursor for the next request. "0" is sent on refresh and whenever the list is empty.
     */
    public String lastId = "0";

    @Override
    public void onFragmentReady() {
        // Reached through GoodsMainFragment when the current tab is tapped again; it scrolls back
        // to the top only if there are items.
        if (adapter.getData() != null && adapter.getData().size() > 0)
            recyclerView.getRecyclerView().smoothScrollToPosition(0);
    }


    @Override
    public void onDestroy() {
        // 注意自己也要释放资源
        unregisterBus();
        super.onDestroy();
    }

    public void unregisterBus() {
        RxBus.getDefault().unregister(this);
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        recyclerView = (RefreshableRecyclerView) inflater.inflate(R.layout.xxxxxx, container, false);
        // Each inflated list gets its own generated id, since several instances of the same layout
        // live in one pager.
        recyclerView.setId(View.generateViewId());
        adapter = new GoodsAdapter(getActivity(), new ArrayList<>());
        TextUtils2.setDefaultLoadMoreView(adapter);
        adapter.setEmptyView(AppUtils.createEmptyView(getContext(), getEmptyText()));
        adapter.setOnItemClickListener(new GoodsClickListener(this));
        recyclerView.getRecyclerView().addItemDecoration(new TwoColumnSpacingItemDecoration(DensityUtils.dp2px(getActivity(), 16.0F)));
        MyGridLayoutManager layoutManager = new MyGridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setEnableRefresh(true);
        // Pull-to-refresh (true) and load-more (false) both go through loadData.
        recyclerView.setOnLoadListener(refresh -> loadData(refresh));
        return recyclerView;
    }

    public void loadData(boolean refresh) {
        // Load-more with items on screen takes the id of the item that TextUtils2.getItemAfterData
        // returns for -1; every other case falls back to "0".
        if (!refresh && adapter.getData() != null && adapter.getData().size() > 0)
            lastId = ((GoodsItemBean) TextUtils2.getItemAfterData(adapter, -1)).getId();
        else
            lastId = "0";

        loadPage(refresh, lastId);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Requests the first page before calling the onViewReady hook.
        loadData(true);
        onViewReady();
    }

    public void showItems(List<GoodsItemBean> items, boolean refresh) {
        // null is what the callbacks' onError passes, and it becomes onLoadFailed instead of a
        // data update.
        if (items != null) {
            recyclerView.updateData(items, refresh);
        } else {
            recyclerView.onLoadFailed();
        }
    }

    /**
     * Same as showItems, but passes a page number on to the list's page-size update.
     */
    public void showItemsAtPage(List<GoodsItemBean> items, int page, boolean refresh) {
        if (items != null) {
            recyclerView.updateDataWithPageSize(items, page, refresh);
        } else {
            recyclerView.onLoadFailed();
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {}

    public abstract void loadPage(boolean refresh, String lastId);

    public abstract String getEmptyText();

    public void onViewReady() {}

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }

    public class GoodsAdapter extends BaseQuickAdapter<GoodsItemBean, BaseViewHolder> {
        public GoodsAdapter(Context ctx, List<GoodsItemBean> data) {
            super(R.layout.item_main_goods, data);
        }

        @Override
        public void convert(BaseViewHolder holder, GoodsItemBean item) {
            holder.setText(R.id.title, item.getTitle());
            holder.setText(R.id.price, item.getPrice());
            // file_count is turned into text by appending it to an empty string.
            holder.setText(R.id.count, item.getFile_count() + "");
            // A null or empty picture URL shows the bundled default image instead of loading
            // anything.
            if (item.getPic() == null || "".equals(item.getPic()))
                holder.setImageResource(R.id.good_img, R.mipmap.default_my_good);
            else
                AppUtils.loadImageIfNotEmpty(mContext, item.getPic(), (ImageView) holder.getView(R.id.good_img));
        }
    }


}
