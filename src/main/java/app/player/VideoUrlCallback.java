/*
 * Receives a resolved video URL and stores it as the source of the item at the activity's current
 * position. It then starts playback at that same position; errors are only logged.
 */
package app.player;

import android.content.Context;

import com.peltemex.ds.beans.AliVideoUrlBean;
import com.peltemex.ds.playerui.TikTokActivity;

import app.api.ApiCallback;
import app.util.TextUtils2;

public class VideoUrlCallback extends ApiCallback<AliVideoUrlBean> {

  public final TikTokActivity activity;

  public VideoUrlCallback(final TikTokActivity ac, Context context) {
    super(context);
    this.activity = ac;
  }

  @Override public void onSuccess(AliVideoUrlBean bean) {
    TikTokActivity.getAdapter(activity).setSrc2(TikTokActivity.getPosition(activity), bean.getSrc());
    TikTokActivity.callPlayVideo(activity, TikTokActivity.getPosition(activity));
  }

  @Override public void onError(Throwable e, String msg) {
    TextUtils2.logError("onError: e:", e, " msg:", msg, "mamz");
  }
}
