/*
 * Favourites page of the video lists, fetched from the favourites endpoint as list type 2. Besides
 * the added-video handling, it reloads its whole list when a favourite changes or the login state
 * changes. It shows an empty-state view when there is nothing to list.
 */
package app.hotvideo;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.os.Bundle;
import android.view.View;

import com.blankj.rxbus.RxBus;

import app.util2.AppUtils;

public class FavVideoFragment extends VideoListFragment {

    @Override
    public void subscribeRxBus(){
        RxBus.getDefault().subscribe(this, "msg_type_video_added", new FavVideoAddedCallback(this));
        RxBus.getDefault().subscribe(this, "user_login_state_changed", new LoginStateCallback(this));
        RxBus.getDefault().subscribe(this, "msg_type_video_fav_changed", new FavListChangedCallback(this));
    }

    @Override
    public String getListUrl() {
        return "/fav/getList";
    }

    @Override
    public int getListType() {
        return 2;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Runs in place of the base onViewCreated. It sends the first page request, then
        // subscribes, then sets the empty view on the adapter built in onCreateView.
        loadVideos(false);
        subscribeRxBus();
        adapter.setEmptyView(AppUtils.createEmptyView(getActivity(),"暂无收藏"));
    }

    @Override
    public void onDestroyView() {
        // This teardown runs through onDestroyView, so it does not use the base class's onDestroy
        // unsubscribe.
        super.onDestroyView();
        RxBus.getDefault().unregister(this);
    }

}
