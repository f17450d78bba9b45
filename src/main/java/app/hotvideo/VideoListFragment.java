/*
 * Base for the three video list pages: a three-column grid that pages through a server list.
 * Subclasses supply only the endpoint and a list type; the type decides which added-video events a
 * page accepts and is passed to the player on a tap. Requests go out through loadVideos with a
 * HotVideoCallback. RxBus subscriptions made in onViewCreated are dropped in onDestroy.
 */
package app.hotvideo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.rxbus.RxBus;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.MyGridLayoutManager;
import com.peltemex.ds.view.refreshrecycler.RefreshableRecyclerView;

import app.api.ApiRequests;
import app.base.BaseFragment;
import app.base.SpaceItemDecoration;
import app.util.TextUtils2;
import app.util2.DensityUtils;

import java.util.ArrayList;

public abstract class VideoListFragment extends BaseFragment {

    public static final int START_PAGE = 1;

    public RefreshableRecyclerView recyclerView;
    public VideoListAdapter adapter;

    public abstract String getListUrl();

    public abstract int getListType();

    private void refreshList(){
        loadVideos(false);
    }

    @Override
    public void onFragmentReady() {
        // Scrolls back to the top only when the list has items.
        if (adapter.getData() != null && adapter.getData().size() > 0)
            recyclerView.getRecyclerView().smoothScrollToPosition(0);
    }

    public void subscribeRxBus(){
        RxBus.getDefault().subscribe(this, "msg_type_video_added", new VideoAddedCallback(this));
        RxBus.getDefault().subscribe(this, "msg_type_video_fav_changed", new VideoFavChangedCallback(this));
    }

    public void unsubscribeRxBus() {
        RxBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        recyclerView = (RefreshableRecyclerView) inflater.inflate(R.layout.xxxxxx, container, false);
        // Gives each instance its own id, because several list pages share one pager hierarchy and
        // Android saves view state by id.
        recyclerView.setId(View.generateViewId());

        adapter = new VideoListAdapter(getContext(), new ArrayList<>());
        TextUtils2.setDefaultLoadMoreView(adapter);
        adapter.setOnItemClickListener(new VideoItemClickListener(this));
        recyclerView.getRecyclerView().addItemDecoration(new SpaceItemDecoration(DensityUtils.dp2px(getContext(), 16.0F)));
        recyclerView.setLayoutManager(new MyGridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);
        // The view reports each load request with a boolean, which is passed straight to
        // loadVideos.
        recyclerView.setOnLoadListener(this::loadVideos);

        return recyclerView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        loadVideos(false);
        subscribeRxBus();
    }

    @Override
    public void onDestroy() {
        // Drops all subscriptions held under this fragment, so bus events stop reaching it once it
        // is destroyed.
        unsubscribeRxBus();
        // stands in for the lifecycle super call
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // No menu items are handled here, so the selection is not consumed.
        return false;
    }

    public void loadVideos(boolean loadMore) {

        if (loadMore){
            // Ends the adapter's current load-more state before the next request goes out.
            adapter.loadMoreComplete();
        }

        // When loadMore is true the request asks for START_PAGE, page 1. When it is false it asks
        // for the page after the view's current one, so a current page of 2 sends 3.
        String page = loadMore ? START_PAGE + "" : TextUtils2.newBuilder("").append(recyclerView.getCurrentPage() + 1).toString();

        // Pages hold 30 items, and the callback carries the same loadMore flag on to updateData.
        ApiRequests.fetchHotVideoList(getAppContext(),
                getListUrl(),
                page,
                "30",
                new HotVideoCallback(this, getAppContext(), loadMore));
    }

}
