/*
 * Subclassing TypeToken with a fixed type argument lets Gson recover List<HotVideoListItemBean> at
 * runtime when it parses a JSON array.
 */
package app.player;

import com.google.gson.reflect.TypeToken;
import com.peltemex.ds.beans.HotVideoListItemBean;
import com.peltemex.ds.playerui.TikTokActivity;

import java.util.List;

public class VideoListTypeToken extends TypeToken<List<HotVideoListItemBean>> {

  public final TikTokActivity activity;

  public VideoListTypeToken(final TikTokActivity ac) {
    super();
    this.activity = ac;
  }
}
