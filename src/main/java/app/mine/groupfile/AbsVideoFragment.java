/*
 * Shows one list of the user's videos in a pull-to-refresh recycler and loads it from the server
 * page by page. Subclasses choose the publish filter and handle clicks. onCreateView builds the
 * recycler and adapter, sends its load events to loadVideos and starts with a refresh load. Each
 * load sends a request whose VideoListCallback passes the reply to refreshRecycler. Row and child
 * clicks come back through listener objects to the two abstract click methods. refreshRecycler and
 * videoAdapter are first set in onCreateView, so loadVideos needs that to have run.
 */
package app.mine.groupfile;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.R;
import com.peltemex.ds.beans.GroupFileItemBean;
import com.peltemex.ds.view.refreshrecycler.RefreshableRecyclerView;

import app.api.ApiRequests;
import app.base.BaseFragment;
import app.util.TextUtils2;
import app.util2.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class AbsVideoFragment extends BaseFragment {
    public RefreshableRecyclerView refreshRecycler;
    /**
     * Log tag that VideoListCallback uses when a load fails.
     */
    public final String tag = AbsVideoFragment.class.getSimpleName();
    public VideoFileAdapter videoAdapter;
    /**
     * Cursor sent as last_id; loadVideos sets it to "0" for a refresh or an empty list.
     */
    public String lastId = "";

    // Lifecycle overrides that only mark the superclass call as made
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Value sent as is_publish; the published and unpublished subclasses return "1" and "0".
     */
    public abstract String getIsPublish();

    public void loadVideos(boolean refresh) {
        Map<String, String> params = new HashMap<>();
        params.put("limit", "30");
        // Page on from the last loaded item unless refreshing or empty
        if (!refresh && videoAdapter.getData() != null && videoAdapter.getData().size() > 0) {
            lastId = ((GroupFileItemBean) TextUtils2.getItemAfterData(videoAdapter, -1)).getId();
        } else {
            lastId = "0";
        }
        params.put("last_id", lastId);
        params.put("is_publish", getIsPublish() + "");
        // The callback keeps this call's refresh flag, so the reply reaches updateData with the
        // same mode.
        ApiRequests.getMyVideoList(getAppContext(), params,
                new VideoListCallback(this, getAppContext(), refresh));
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        refreshRecycler = (RefreshableRecyclerView) inflater.inflate(R.layout.refresh_recycler_view, container, false);
        refreshRecycler.setBackgroundColor(getResources().getColor(R.color.mainBackgroundColor));
        refreshRecycler.getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext()));
        refreshRecycler.getRecyclerView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        refreshRecycler.setEnableRefresh(true);
        // The recycler's load events call loadVideos with their own refresh flag.
        refreshRecycler.setOnLoadListener(this::loadVideos);
        videoAdapter = new VideoFileAdapter(getContext(), new ArrayList<GroupFileItemBean>());
        TextUtils2.setDefaultLoadMoreView(videoAdapter);
        videoAdapter.setOnItemClickListener(new VideoItemClickListener(this));
        videoAdapter.setOnItemChildClickListener(new VideoItemChildClickListener(this));
        videoAdapter.setEmptyView(AppUtils.createEmptyView(getActivity(), "没有视频记录"));
        refreshRecycler.setAdapter(videoAdapter);
        // The first load is a refresh, so it asks from last_id "0".
        loadVideos(true);
        return refreshRecycler;
    }

    public abstract void onVideoItemChildClick(BaseQuickAdapter quickAdapter, View view, int position);

    public abstract void onVideoItemClick(BaseQuickAdapter quickAdapter, View view, int position);

}
