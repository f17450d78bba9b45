package app.player;

import com.peltemex.ds.beans.HotVideoListItemBean;

import java.util.List;

/**
 * Posted on "msg_type_video_added" together with the page's videos.
 */
public class VideoAddEvent {

  public int position;

  public List<HotVideoListItemBean> videos;
}
