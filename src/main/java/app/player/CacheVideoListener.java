/*
 * Forwards cache progress from the video proxy into a video view by copying each reported
 * percentage into the view's bufferedPercentage field.
 */
package app.player;

import com.peltemex.ds.playerui.CacheVideoView;

import com.danikula.videocache.CacheListener;

import java.io.File;

public class CacheVideoListener implements CacheListener {

  public final CacheVideoView videoView;

  public CacheVideoListener(final CacheVideoView videoView) {this.videoView = videoView;}

  @Override public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
    videoView.bufferedPercentage = percentsAvailable;
  }
}
