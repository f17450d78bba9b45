/*
 * Bridges the adapter's load-more trigger to the activity, which fetches the next page of videos
 * each time the list nears its end.
 */
package app.player;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.peltemex.ds.playerui.TikTokActivity;

public class LoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {

  public final TikTokActivity activity;

  public LoadMoreListener(final TikTokActivity ac) {
    this.activity = ac;
  }

  @Override public void onLoadMoreRequested() {

    TikTokActivity.callLoadVideoList(activity);
  }
}
