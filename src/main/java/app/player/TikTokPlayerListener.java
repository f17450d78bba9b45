/*
 * Keeps TikTokActivity's stored position in step with the pager. Release jumps back to the start
 * position and plays it. Selecting the stored position releases the video view. Loading another
 * position plays it and refreshes the collect icon.
 */
package app.player;

import android.util.Log;

import com.peltemex.ds.playerui.TikTokActivity;

public class TikTokPlayerListener implements ViewPagerCallback {

	public final TikTokActivity activity;

	public TikTokPlayerListener(TikTokActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageRelease() {
		Log.e("mamz","onInitComplete");
		TikTokActivity.setPosition(activity,TikTokActivity.getStartPosition(activity));
		TikTokActivity.callPlayVideo(activity,TikTokActivity.getPosition(activity));
		TikTokActivity.callUpdateCollectIcon(activity);
	}

	@Override
	public void onPageSelected(boolean isNext,int position) {
		if (TikTokActivity.getPosition(activity)==position) {
			//停止并回收线程
			TikTokActivity.getVideoView(activity).release();
		}

	}

	@Override
	public void onPageLoaded(int position, boolean isNext) {
		// A load of the page that is already current returns here, so its video is not restarted.
		if (TikTokActivity.getPosition(activity)==position) {
			return;
		}
		TikTokActivity.callPlayVideo(activity,position);
		TikTokActivity.setPosition(activity,position);
		TikTokActivity.callUpdateCollectIcon(activity);

	}
}
