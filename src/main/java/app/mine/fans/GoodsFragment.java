package app.mine.fans;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.MyGridLayoutManager;
import com.peltemex.ds.beans.GoodsItemBean;
import com.peltemex.ds.mine.personalcenter.PersonalCenterNewActivity;
import com.peltemex.ds.view.refreshrecycler.RefreshableRecyclerView;

import app.api.ApiRequests;
import app.base.BaseFragment;
import app.util2.AppUtils;
import app.util2.DensityUtils;
import app.util.TextUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsFragment extends BaseFragment {

    public RefreshableRecyclerView recyclerView;
    public GoodsAdapter adapter;
    /**
     * Paging cursor: empty for the first page, otherwise an id taken from the loaded data when the
     * next page is requested.
     */
    public String lastId = "";

    /**
     * Lets GoodsItemClickListener show a toast through this fragment.
     */
    public static void showToast(GoodsFragment fragment, String message) {
        fragment.showToast(message);
    }

    /**
     * Entry point for the list's load listener: true starts over, false asks for more after the
     * current data.
     */
    private void reload(boolean loadNew) {
        loadGoods(loadNew);
    }

    private void loadGoods(boolean loadNew) {
        // Only a next-page load with existing data moves the cursor; a new load clears it, so the
        // first page is asked for.
        if (loadNew) {
            lastId = "";
        } else if (adapter.getData() != null && adapter.getData().size() > 0) {
            // The cast requires the adapter to hold GoodsItemBean rows; with no data loaded, the
            // previous cursor is kept.
            lastId = ((GoodsItemBean) TextUtils2.getItemAfterData(adapter, -1)).getId();
        }
        Map<String, String> params = new HashMap<>();
        // GoodsListCallback treats a page of exactly 30 items as a sign that more may follow, so
        // this limit and that check go together.
        params.put("limit", "30");
        params.put("last_id", lastId);
        params.put("uid", PersonalCenterNewActivity.uid + "");
        // The callback gets loadNew so it knows whether to replace the list or append to it.
        ApiRequests.getGoodsList(getAppContext(), params, 
                new GoodsListCallback(this, getAppContext(), loadNew));
    }

    @androidx.annotation.Nullable
    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup container, @androidx.annotation.Nullable Bundle savedInstanceState) {
        // The layout's root must be a RefreshableRecyclerView, or this cast throws.
        recyclerView = (RefreshableRecyclerView) inflater.inflate(R.layout.personal_fragment_recycler_view, container, false);
        recyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.getRecyclerView().addItemDecoration(new PersonalCenterNewActivity.ItemSpaceDecoration(DensityUtils.dp2px(getActivity(), 16.0F)));
        recyclerView.getRecyclerView().setLayoutManager(new MyGridLayoutManager(getActivity(), 2));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setEnableRefresh(false);
        // The list hands its loadNew flag to reload, which passes it on to loadGoods unchanged.
        recyclerView.setOnLoadListener((loadNew) -> {
            reload(loadNew);
        });
        // Starts with an empty list; rows arrive only through GoodsListCallback.
        adapter = new GoodsAdapter(getActivity(), new ArrayList<>(), R.layout.item_personal_goods);
        TextUtils2.setDefaultLoadMoreView(adapter);
        adapter.setOnItemClickListener(new GoodsItemClickListener(this));
        // The empty-state view shows whenever the adapter holds no goods, including before the
        // first response.
        adapter.setEmptyView(AppUtils.createEmptyView(getActivity(), "没有商品记录"));
        recyclerView.setAdapter(adapter);
        loadGoods(true);
        loadGoods(true);
        return recyclerView;
    }

    /**
     * Accessor GoodsListCallback uses to push results into this fragment's list.
     */
    public static GoodsAdapter getAdapter(GoodsFragment fragment) {
        return fragment.adapter;
    }

    /**
     * Binds each GoodsItemBean to one item_personal_goods row.
     */
    class GoodsAdapter extends BaseQuickAdapter<GoodsItemBean, BaseViewHolder> {

        public GoodsAdapter(Context context, List<GoodsItemBean> data, int layoutResId) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, GoodsItemBean item) {
            ImageView cover = helper.getView(R.id.cover);
            AppUtils.loadImageIfNotEmpty(mContext, item.getPic(), cover);
            helper.getView(R.id.status_text).setVisibility(View.GONE);
            TextView titleText = helper.getView(R.id.title);
            titleText.setText(item.getTitle());
            helper.setText(R.id.buy_count, "已售" + item.getBuy_count());
            helper.setText(R.id.price, item.getPrice());
        }
    }
}
