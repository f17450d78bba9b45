/*
 * Fragment that shows a user's videos in a two-column grid with load-more paging. onCreateView
 * builds the list and adapter and requests the first page. Each further request sends a cursor
 * taken from the last item shown. Every request asks for 30 items for the uid held statically by
 * PersonalCenterNewActivity. GroupFileCallback gets the result with the isAdd flag, and item taps
 * go to GroupFileClickListener.
 */
package app.mine.fans;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.MyGridLayoutManager;
import com.peltemex.ds.beans.GroupFileItemBean;
import com.peltemex.ds.mine.personalcenter.PersonalCenterNewActivity;
import com.peltemex.ds.view.refreshrecycler.RefreshableRecyclerView;

import app.api.ApiRequests;
import app.base.BaseFragment;
import app.util.TextUtils2;
import app.util2.AppUtils;
import app.util2.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalVideosFragment extends BaseFragment {
    /**
     * Root view returned by onCreateView; it wraps the inner RecyclerView that takes the layout
     * managers and the decoration.
     */
    public RefreshableRecyclerView recyclerView;
    public VideoListAdapter videoAdapter;
    /**
     * Paging cursor sent as last_id; empty asks for the first page, and a load-more that starts
     * with an empty list leaves it unchanged.
     */
    public String lastId = "";

    // Lets the list callback show a message on this fragment
    public static void toast(PersonalVideosFragment fragment, String message) {
        fragment.showToast(message);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup group, @Nullable Bundle bundle) {
        recyclerView = (RefreshableRecyclerView) inflater.inflate(R.layout.personal_fragment_recycler_view, group, false);
        recyclerView.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.getRecyclerView().addItemDecoration(new PersonalCenterNewActivity.ItemSpaceDecoration(DensityUtils.dp2px(getActivity(), 16.0F)));
        // This replaces the linear manager set above, so the two-column grid is what lays out the
        // items.
        recyclerView.getRecyclerView().setLayoutManager(new MyGridLayoutManager(getActivity(), 2));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Pull-to-refresh is off; new pages come only through the load listener.
        recyclerView.setEnableRefresh(false);
        recyclerView.setOnLoadListener(this::loadVideos);
        videoAdapter = new VideoListAdapter(getActivity(), new ArrayList<>(), R.layout.item_personal_videos);
        TextUtils2.setDefaultLoadMoreView(videoAdapter);
        videoAdapter.setOnItemClickListener(new GroupFileClickListener(this));
        videoAdapter.setEmptyView(AppUtils.createEmptyView(getActivity(), "没有视频记录"));
        recyclerView.setAdapter(videoAdapter);
        // Passing true clears the cursor, so the first page is fetched as soon as the view is
        // built.
        loadVideos(true);
        return recyclerView;
    }

    private void reloadVideos(boolean isAdd) {
        loadVideos(isAdd);
    }

    /**
     * With isAdd false and items on screen, the cursor moves to the last item's id before the
     * request; with isAdd true it is cleared, so the first page is asked for.
     */
    private void loadVideos(boolean isAdd) {
        if (!isAdd) {
            // With no items shown, the cursor keeps whatever value it had before.
            if (videoAdapter.getData() != null && videoAdapter.getData().size() > 0) {
                GroupFileItemBean bean = (GroupFileItemBean) TextUtils2.getItemAfterData(videoAdapter, -1);
                lastId = bean.getId();
            }
        } else {
            lastId = "";
        }
        Map<String, String> params = new HashMap<>();
        params.put("limit", "30");
        params.put("last_id", lastId);
        // Joining with an empty string turns the static uid into the string the parameter map
        // needs.
        params.put("uid", PersonalCenterNewActivity.uid + "");
        ApiRequests.getVideoList(getAppContext(), params, new GroupFileCallback(this, getAppContext(), isAdd));
    }

    /**
     * Binds each video to a grid cell. Load-more is on, and a preload number of 6 makes the
     * adapter ask for the next page while six items are still left below.
     */
    class VideoListAdapter extends BaseQuickAdapter<GroupFileItemBean, BaseViewHolder> {

        public VideoListAdapter(Context context, List<GroupFileItemBean> groupFiles, int layoutId) {
            super(layoutId, groupFiles);
            setEnableLoadMore(true);
            setPreLoadNumber(6);
        }

        @Override
        public void convert(BaseViewHolder holder, GroupFileItemBean item) {
            ImageView coverView = holder.getView(R.id.cover);
            AppUtils.loadImageIfNotEmpty(mContext, item.getPic(), coverView);
            // The status label is hidden for every item in this list.
            holder.getView(R.id.status_text).setVisibility(View.GONE);
            ((TextView) holder.getView(R.id.title)).setText(item.getTitle());
            holder.setText(R.id.duration, item.getDuration());
            // The buy count is shown after a fixed sold label.
            holder.setText(R.id.buy_count, "已售" + item.getBuy_count());
            holder.setText(R.id.price, item.getPrice());
        }
    }
}
