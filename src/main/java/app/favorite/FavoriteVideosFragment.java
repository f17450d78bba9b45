/*
 * Shows the user's favourite videos as a two-column grid inside a RefreshableRecyclerView and
 * pages them from the server 30 at a time. onCreateView builds the list and immediately calls
 * loadVideos(true), and the view's load listener calls loadVideos for later loads. loadVideos sets
 * the cursor lastId and sends the request. FavoriteVideoLoadCallback then writes the reply back
 * through the static getAdapter, so adapter and lastId are the state shared across requests.
 */
package app.favorite;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseFragment;
import app.api.ApiRequests;
import app.util.TextUtils2;
import app.util2.AppUtils;
import app.util2.DensityUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.MyGridLayoutManager;
import com.peltemex.ds.beans.GroupFileItemBean;
import com.peltemex.ds.mine.personalcenter.PersonalCenterNewActivity;
import com.peltemex.ds.view.refreshrecycler.RefreshableRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class FavoriteVideosFragment extends BaseFragment {
    /**
     * Built with the fragment and an empty list at construction time. It therefore already exists
     * when onCreateView attaches it and when callbacks reach it through getAdapter.
     */
    public BaseQuickAdapter<GroupFileItemBean, BaseViewHolder> adapter = new VideoListAdapter(this,
            R.layout.video_market_item, new ArrayList<>());
    public RefreshableRecyclerView recyclerView;
    /**
     * Paging cursor sent with each request; it is reset to the empty string on every refresh.
     */
    public String lastId = "";

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        recyclerView = (RefreshableRecyclerView) inflater.inflate(
                R.layout.personal_fragment_recycler_view, container, false);
        recyclerView.setBackgroundColor(getResources().getColor(R.color.mainBackgroundColor));
        recyclerView.getRecyclerView().addItemDecoration(new PersonalCenterNewActivity.ItemSpaceDecoration(DensityUtils.dp2px(getActivity(), 16.0f)));

        recyclerView.getRecyclerView().setLayoutManager(new MyGridLayoutManager(getActivity(), 2));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Pull-to-refresh is switched off; the first page is requested by the explicit
        // loadVideos(true) call below.
        recyclerView.setEnableRefresh(false);
        recyclerView.setOnLoadListener(isRefresh -> loadVideos(isRefresh));
        TextUtils2.setDefaultLoadMoreView( adapter);
        adapter.setOnItemClickListener(new FavoriteVideoClickListener(this));

        recyclerView.setAdapter(adapter);

        loadVideos(true);
        return recyclerView;
    }

    private void refreshVideos(boolean isRefresh) {
        loadVideos( isRefresh);
    }

    private void loadVideos(boolean isRefresh) {
        // On refresh the cursor is cleared, and on load-more it moves to the id of the last loaded
        // item. If load-more runs while the adapter has no data, lastId keeps its previous value.
        if (isRefresh) {
            lastId = "";
        }
        // on load-more, page from the id of the last loaded item
        if (!isRefresh && adapter.getData() != null && adapter.getData().size() > 0) {
            lastId = ((GroupFileItemBean) TextUtils2.getItemAfterData(adapter, -1)).getId();
        }

        // The page size "30" must stay equal to the 30 that FavoriteVideoLoadCallback compares
        // against to decide whether more pages exist. The callback carries isRefresh so the reply
        // replaces or appends.
        ApiRequests.getMyFavVideoList(getAppContext(), lastId, "30",
                new FavoriteVideoLoadCallback(this, getAppContext(), isRefresh));

    }

    /**
     * Static accessor through which FavoriteVideoLoadCallback reaches the adapter.
     */
    public static BaseQuickAdapter getAdapter(FavoriteVideosFragment fragment) {
        return fragment.adapter;
    }

    /**
     * Grid adapter with load-more enabled and a preload number of 6, so BaseQuickAdapter asks for
     * more when six items remain before the end. It binds cells the same way as VideoListAdapter.
     */
    private class VideoGridAdapter extends BaseQuickAdapter<GroupFileItemBean,BaseViewHolder> {
        public VideoGridAdapter(Context context, List<GroupFileItemBean> items, int layoutId) {
            super(layoutId, items);
            setEnableLoadMore(true);
            setPreLoadNumber(6);
        }

        @Override
        public void convert(BaseViewHolder helper, GroupFileItemBean item) {

            ImageView imageView = helper.getView(R.id.cover);
            AppUtils.loadImageIfNotEmpty(this.mContext, item.getPic(), imageView);
            helper.getView(R.id.status_text).setVisibility(View.GONE);
            TextView titleText = helper.getView(R.id.title);
            titleText.setText(item.getTitle());
            helper.setText(R.id.duration, item.getDuration())
                    .setText(R.id.buy_count, "已售" + item.getBuy_count())
                    .setText(R.id.price, item.getPrice());

        }

    }
}
