/*
 * Reloads the favourites list from its start whenever a favourite-changed event arrives. It
 * ignores the event's contents, and the fragment is fixed at construction.
 */
package app.hotvideo;

import com.blankj.rxbus.RxBus;
import com.peltemex.ds.beans.HotVideoListItemBean;

public class FavListChangedCallback extends RxBus.Callback<HotVideoListItemBean> {

    public final FavVideoFragment fragment;

    public FavListChangedCallback(FavVideoFragment fragment){
        super();
        this.fragment = fragment;
    }

    @Override
    public void onEvent(HotVideoListItemBean favHotVide) {
        fragment.loadVideos(true);
    }
}
