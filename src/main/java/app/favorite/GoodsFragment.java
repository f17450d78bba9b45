/*
 * Shows the user's favourite goods in a two-column grid and pages them from the server 30 at a
 * time. onCreateView configures the RefreshableRecyclerView and requests the first page, and the
 * view's load listener triggers further loads. loadGoods sets the cursor lastId, and
 * GoodsLoadCallback writes the reply back through getAdapter. The static showToast lets
 * GoodsItemClickListener show messages through the fragment.
 */
package app.favorite;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.base.BaseFragment;
import app.api.ApiRequests;
import app.util.TextUtils2;
import app.util2.DensityUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.MyGridLayoutManager;
import com.peltemex.ds.beans.GoodsItemBean;
import com.peltemex.ds.mine.personalcenter.PersonalCenterNewActivity;
import com.peltemex.ds.view.refreshrecycler.RefreshableRecyclerView;

import java.util.ArrayList;

public class GoodsFragment extends BaseFragment {
    public BaseQuickAdapter<GoodsItemBean, BaseViewHolder> adapter = new GoodsAdapter(this,
            R.layout.video_market_item, new ArrayList<>());
    public RefreshableRecyclerView recyclerView;
    public String lastId = "";

    public static void showToast(GoodsFragment fragment, String msg) {
        fragment.showToast(msg);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        recyclerView = (RefreshableRecyclerView) inflater.inflate(R.layout.personal_fragment_recycler_view, container, false);
        recyclerView.getRecyclerView().addItemDecoration(new PersonalCenterNewActivity.ItemSpaceDecoration(DensityUtils.dp2px(getActivity(), 16.0f)));

        recyclerView.getRecyclerView().setLayoutManager(new MyGridLayoutManager(getActivity(), 2));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Pull-to-refresh is off; the first page comes from the loadGoods(true) call at the end of
        // this method.
        recyclerView.setEnableRefresh(false);
        recyclerView.setOnLoadListener(isRefresh -> loadGoods(isRefresh));
        TextUtils2.setDefaultLoadMoreView( adapter);
        adapter.setOnItemClickListener(new GoodsItemClickListener(this));

        recyclerView.setAdapter(adapter);

        loadGoods(true);
        return recyclerView;
    }


    private void refreshGoods(boolean isRefresh) {
        loadGoods( isRefresh);
    }

    private void loadGoods(boolean isRefresh) {
        // on load-more, page from the id of the last loaded item
        if (isRefresh) {
            lastId = "";
        } else if (adapter.getData() != null && adapter.getData().size() > 0) {
            lastId = ((GoodsItemBean) TextUtils2.getItemAfterData(adapter, -1)).getId();
        }

        // The page size "30" must match the 30 that GoodsLoadCallback checks to decide whether
        // more pages exist.
        ApiRequests.getMyFavGoodsList(getAppContext(), lastId, "30",
                new GoodsLoadCallback(this, getAppContext(), isRefresh));

    }

    /**
     * Static accessor that GoodsLoadCallback uses to update the adapter.
     */
    public static BaseQuickAdapter getAdapter(GoodsFragment fragment) {
        return fragment.adapter;
    }

}
