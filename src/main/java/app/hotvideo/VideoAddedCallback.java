/*
 * Appends the videos of an added-video event to a list page, but only when the event's position
 * equals that page's list type.
 */
package app.hotvideo;

import android.util.Log;

import com.blankj.rxbus.RxBus;

import app.player.VideoAddEvent;

public class VideoAddedCallback extends RxBus.Callback<VideoAddEvent> {

    public final VideoListFragment fragment;

    public VideoAddedCallback(VideoListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onEvent(VideoAddEvent videoAddEvent) {

        // An event with position 3 matches only RandomVideoFragment, whose type is 3.
        if (videoAddEvent.position == fragment.getListType()){
            fragment.adapter.addData(videoAddEvent.videos);
            Log.e("mamz","on rxbus count="+fragment.adapter.getItemCount());
        }
    }
}
