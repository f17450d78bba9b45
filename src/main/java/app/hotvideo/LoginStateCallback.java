/*
 * Reloads the favourites list from its start whenever a login-state event arrives; the string
 * payload is not read.
 */
package app.hotvideo;

import com.blankj.rxbus.RxBus;

public class LoginStateCallback extends RxBus.Callback<String> {

    public final FavVideoFragment fragment;

    public LoginStateCallback(FavVideoFragment fragment){
        super();
        this.fragment = fragment;
    }

    @Override
    public void onEvent(String favHotVideo) {
        fragment.loadVideos(true);
    }

}
