/*
 * Base fragment for a goods list. onCreateView inflates a refreshable RecyclerView and attaches a
 * GoodsListAdapter. Row taps go through GoodsItemClickListener to the abstract handleItemClick,
 * and child-view taps go through GoodsItemChildClickListener to handleChildClick. loadList posts a
 * request for 30 items filtered by the subclass's getPublishFlag, and GoodsListCallback writes the
 * reply into refreshRecyclerView. The adapter and refreshRecyclerView fields are read by those
 * listeners and the callback, so onCreateView sets both before its first loadList call.
 */
package app.goods.listener;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.R;
import com.peltemex.ds.beans.GoodsItemBean;
import com.peltemex.ds.view.refreshrecycler.RefreshableRecyclerView;

import app.base.BaseFragment;
import app.api.ApiRequests;
import app.util.TextUtils2;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class AbsGoodFragment extends BaseFragment {

    /**
     * Holds the simple name of AbsGoodFragment itself, not of the subclass, so every subclass logs
     * under the same tag.
     */
    public final String  tag = AbsGoodFragment.class.getSimpleName();

    public RefreshableRecyclerView refreshRecyclerView;

    public static String getTag(AbsGoodFragment fragment) {
        return fragment.tag;
    }

    public GoodsListAdapter adapter;
    public String           lastId       = "";

    @Override
    public void onResume() {
        super.onResume();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        refreshRecyclerView = (RefreshableRecyclerView) inflater
                .inflate(R.layout.refresh_recycler_view, container, false);
        refreshRecyclerView.setBackgroundColor(getResources().getColor(R.color.mainBackgroundColor));
        refreshRecyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        refreshRecyclerView.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        refreshRecyclerView.setEnableRefresh(true);
        // Load requests from the refresh view reach loadList with the boolean the view supplies,
        // which is carried on into GoodsListCallback.
        refreshRecyclerView.setOnLoadListener(this::loadList);

        adapter = new GoodsListAdapter(getContext(),
                new ArrayList<GoodsItemBean>());
        TextUtils2.setDefaultLoadMoreView(adapter);

        adapter.setOnItemClickListener(new GoodsItemClickListener(this));
        adapter.setOnItemChildClickListener(new GoodsItemChildClickListener(this));

        adapter.setEmptyView(AppUtils.createEmptyView(getActivity(),
                "没有商品记录"));
        refreshRecyclerView.setAdapter(adapter);
        // The first load runs after the adapter is attached, because loadList reads
        // adapter.getData() and the callback writes into refreshRecyclerView.
        loadList(true);
        return refreshRecyclerView;
    }

    public abstract void handleItemClick(BaseQuickAdapter adapter, View view, int position);

    public abstract void handleChildClick(BaseQuickAdapter adapter, View view, int position);

    /**
     * With loadMore false and a non-empty list, last_id is the id of the item that
     * TextUtils2.getItemAfterData returns for index -1. With loadMore true, or with no data, it is
     * "0". For example, the call from onCreateView passes true, so it always asks from "0".
     */
    public void loadList(boolean loadMore) {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("limit", "30");
        // Page after the last loaded item, or start over from id "0"
        if (!loadMore && adapter.getData() != null && adapter.getData().size() > 0) {
            lastId = ((GoodsItemBean) TextUtils2.getItemAfterData(adapter, -1)).getId();
        } else {
            lastId = "0";
        }
        paramsMap.put("last_id", lastId);
        paramsMap.put("is_publish", getPublishFlag() + "");
        Log.e("tobin", getClass().getSimpleName() + "tobin  this is request data" + "   is publis:" + getPublishFlag());
        ApiRequests.getMyGoodsList(getAppContext(), paramsMap, new GoodsListCallback(this,
                getAppContext(), loadMore));
    }

    public abstract String getPublishFlag();
}
