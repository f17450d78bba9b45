/*
 * Reacts to play-state changes of the video view. State -1 makes the activity load the video info
 * again and state 2 queries the video size. Other states and all player-state changes are ignored.
 */
package app.player;

import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.peltemex.ds.playerui.TikTokActivity;

public class VideoStateListener implements
    OnVideoViewStateChangeListener {

  public final  TikTokActivity activity;

  public VideoStateListener(final TikTokActivity ac) {
    this.activity = ac;
  }

  @Override
  public void onPlayerStateChanged(int playerState) {
  }

  @Override
  public void onPlayStateChanged(int playState) {
    switch (playState) {
      case -1:
        TikTokActivity.callLoadVideoInfo(activity);
        break;
      case 2:
        TikTokActivity.getVideoView(activity).getVideoSize();
        break;
      default: break;
    }
  }
}
