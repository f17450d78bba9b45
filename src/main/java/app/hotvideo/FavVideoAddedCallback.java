/*
 * Appends the videos carried by an added-video event to the favourites list, but only when the
 * event's position equals the fragment's list type.
 */
package app.hotvideo;

import android.util.Log;

import com.blankj.rxbus.RxBus;

import app.player.VideoAddEvent;

public class FavVideoAddedCallback extends RxBus.Callback<VideoAddEvent> {

    public final FavVideoFragment fragment;

    public FavVideoAddedCallback(FavVideoFragment fragment){
        super();
        this.fragment = fragment;
    }

    @Override
    public void onEvent(VideoAddEvent videoAddEvent) {

        // Events for other lists are dropped: with FavVideoFragment's type 2, only an event whose
        // position is 2 appends anything.
        if (videoAddEvent.position == fragment.getListType()){
            fragment.adapter.addData(videoAddEvent.videos);
            Log.e("mamz","on rxbus count="+fragment.adapter.getItemCount());
        }
    }
}
