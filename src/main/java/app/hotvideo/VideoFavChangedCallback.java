/*
 * Copies the favourite flag from a changed video onto the matching entry of a list page, matching
 * by id.
 */
package app.hotvideo;

import com.blankj.rxbus.RxBus;
import com.peltemex.ds.beans.HotVideoListItemBean;

public class VideoFavChangedCallback extends RxBus.Callback<HotVideoListItemBean> {

    public final VideoListFragment fragment;

    public VideoFavChangedCallback(VideoListFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onEvent(HotVideoListItemBean favHotVide) {
        // Only the first entry with an equal id is updated, and then the whole list is redrawn;
        // with no match nothing changes.
        for (HotVideoListItemBean item : fragment.adapter.getData()) {
            if (item.getId().equals(favHotVide.getId())) {
                item.setIs_fav(favHotVide.getIs_fav());
                fragment.adapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
