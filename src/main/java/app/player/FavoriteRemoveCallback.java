/*
 * Handles the response to a remove-from-favourites request. It resets the current item's flag to
 * "0", broadcasts the item on RxBus under "msg_type_video_fav_changed", and refreshes the collect
 * icon; failures are only logged.
 */
package app.player;

import android.content.Context;

import com.blankj.rxbus.RxBus;
import com.peltemex.ds.playerui.TikTokActivity;

import app.api.ApiCallback;
import app.util.TextUtils2;

public class FavoriteRemoveCallback extends ApiCallback<Object> {

  public final TikTokActivity activity;

  public FavoriteRemoveCallback(final TikTokActivity ac, Context context) {
    super(context);
    this.activity = ac;
  }

  @Override public void onSuccess(Object o) {
    // The flag is cleared before the post, so subscribers receive the item already updated.
    TikTokActivity.getAdapter(activity).setIsFav(TikTokActivity.getPosition(activity), "0");
    RxBus.getDefault().post(TikTokActivity.getAdapter(activity).getItem(TikTokActivity.getPosition(activity)), "msg_type_video_fav_changed");
    TikTokActivity.callUpdateCollectIcon(activity);
  }

  @Override public void onError(Throwable e, String msg) {
    TextUtils2.logError("onError: e:", e, " msg:", msg, "mamz");
  }
}
