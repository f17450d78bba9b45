package app.player;

import com.peltemex.ds.playerui.CacheVideoView;

import d.j.a.e_2;

import java.io.File;

public class CacheVideoListener implements e_2 {

  public final CacheVideoView videoView;

  public CacheVideoListener(final CacheVideoView videoView) {this.videoView = videoView;}

  @Override public void a(File cacheFile, String url, int percentsAvailable) {
    videoView.b = percentsAvailable;
  }
}
