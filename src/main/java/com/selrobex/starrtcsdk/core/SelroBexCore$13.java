/*
 * Waits for len player-creation callbacks, then attaches the single optional player as preview
 * slot 1 under the preview business index and starts a video-only preview pusher. The pusher is
 * built from the application context rather than the context passed in. It is stored on the core,
 * registered, given a camera recorder and started. This path applies no global media setting and
 * starts no socket audio recording. A player error calls stopPreview.
 */
package com.selrobex.starrtcsdk.core;

import android.content.Context;

import com.selrobex.starrtcsdk.api.XHConstants;
import com.selrobex.starrtcsdk.core.live.StarAudioConfig;
import com.selrobex.starrtcsdk.core.player.IStarVideoCallback;
import com.selrobex.starrtcsdk.core.player.StarPlayer;
import com.selrobex.starrtcsdk.core.pusher.StarVideoPusher;
import com.selrobex.starrtcsdk.core.pusher.XHCameraRecorder;
import com.selrobex.starrtcsdk.core.utils.StarLog;

public class SelroBexCore$13 implements IStarVideoCallback {
	public final SelroBexCore core;
	public final int len;
	public final StarPlayer player;
	public final Context context;
	public final StarAudioConfig audioConfig;
	public int createdCount;

	public SelroBexCore$13(SelroBexCore core, int len, StarPlayer player, Context context, StarAudioConfig audioConfig) {
		this.core = core;
		this.len = len;
		this.player = player;
		this.context = context;
		this.audioConfig = audioConfig;
		this.createdCount = 0;
	}

	@Override
	public void onCreated() {
		StarLog.d("", "StarPlayer " + this.createdCount + " created!!!!!!!!!!!!!!!!!!!");
		++this.createdCount;
		// Only the len-th call runs setup; later calls do nothing, and a len of 0 never triggers
		// it.
		if(this.createdCount == len) {
			if(player != null) {
				core.setPreviewVideoView(BusinessIndexUtils.getIndex("preview"), 1, player);
			}

			SelroBexCore.setPreviewPusher(core,new StarVideoPusher(context.getApplicationContext(), audioConfig, SelroBexCore.cropTypeEnum, "PUSHER_TYPE_PREVIEW", XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_ONLY, BusinessIndexUtils.getIndex("preview")));
			SelroBexCore.addPusherOf(core,SelroBexCore.getPreviewPusher(core));
			SelroBexCore.getPreviewPusher(core).setRecorder(new XHCameraRecorder());
			SelroBexCore.getPreviewPusher(core).start();
		}

	}

	@Override
	public void onError(int errorCode) {
		StarLog.e("", "StarPlayer " + this.createdCount + " Error!!!!!!!!!!!!!!!!!!!");
		core.stopPreview();
	}
}
