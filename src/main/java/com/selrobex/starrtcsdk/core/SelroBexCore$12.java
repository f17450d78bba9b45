/*
 * Waits for len player-creation callbacks, then binds up to four players to the loopback business
 * index and starts a loopback pusher that sends audio and video. The first two players become
 * video views at the indexes the caller supplies, and the last two become preview views at slots 1
 * and 0; null players are skipped. After the views are attached, the core applies global media
 * settings, then stores and registers a new pusher, gives it a camera recorder and starts it, and
 * finally starts audio recording on the socket. An error from any player stops the loop test.
 */
package com.selrobex.starrtcsdk.core;

import android.app.Activity;

import com.selrobex.starrtcsdk.api.XHConstants;
import com.selrobex.starrtcsdk.core.live.StarAudioConfig;
import com.selrobex.starrtcsdk.core.player.IStarVideoCallback;
import com.selrobex.starrtcsdk.core.player.StarPlayer;
import com.selrobex.starrtcsdk.core.pusher.StarVideoPusher;
import com.selrobex.starrtcsdk.core.pusher.XHCameraRecorder;
import com.selrobex.starrtcsdk.core.utils.StarLog;

public class SelroBexCore$12 implements IStarVideoCallback {
	public final SelroBexCore core;
	public final int len;
	public final StarPlayer player;
	public final int playerIndex;
	public final StarPlayer player2;
	public final int player2Index;
	public final StarPlayer player3;
	public final StarPlayer player4;
	public final Activity activity;
	public final StarAudioConfig audioConfig;
	/**
	 * Counts onCreated calls. The setup block runs only when this equals len, so a len of 0 or
	 * less never triggers it.
	 */
	public int createdCount;

	public SelroBexCore$12(SelroBexCore core, int len, StarPlayer player, int playerIndex, StarPlayer player2, int player2Index, StarPlayer player3, StarPlayer player4, Activity activity, StarAudioConfig audioConfig) {
		this.core = core;
		this.len = len;
		this.player = player;
		this.playerIndex = playerIndex;
		this.player2 = player2;
		this.player2Index = player2Index;
		this.player3 = player3;
		this.player4 = player4;
		this.activity = activity;
		this.audioConfig = audioConfig;
		this.createdCount = 0;
	}

	@Override
	public void onCreated() {
		StarLog.d("", "StarPlayer " + this.createdCount + " created!!!!!!!!!!!!!!!!!!!");
		++this.createdCount;
		if(this.createdCount == len) {
			if(player != null) {
				core.setVideoView(BusinessIndexUtils.getIndex("loopback"), playerIndex, player);
			}

			if(player2 != null) {
				core.setVideoView(BusinessIndexUtils.getIndex("loopback"), player2Index, player2);
			}

			if(player3 != null) {
				core.setPreviewVideoView(BusinessIndexUtils.getIndex("loopback"), 1, player3);
			}

			if(player4 != null) {
				core.setPreviewVideoView(BusinessIndexUtils.getIndex("loopback"), 0, player4);
			}

			core.doGlobalSetting(XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO);
			// The pusher is stored on the core before it is registered and started, because the
			// following lines read it back through getLoopbackPusher.
			SelroBexCore.setLoopbackPusher(core,new StarVideoPusher(activity, audioConfig, SelroBexCore.cropTypeEnum, "PUSHER_TYPE_LOOP", XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO, BusinessIndexUtils.getIndex("loopback")));
			SelroBexCore.addPusherOf(core,SelroBexCore.getLoopbackPusher(core));
			SelroBexCore.getLoopbackPusher(core).setRecorder(new XHCameraRecorder());
			SelroBexCore.getSocket(core).noop();
			SelroBexCore.getLoopbackPusher(core).start();
			SelroBexCore.getSocket(core).startAudioRecorder();
		}

	}

	@Override
	public void onError(int errorCode) {
		StarLog.e("", "StarPlayer " + this.createdCount + " Error!!!!!!!!!!!!!!!!!!!");
		core.stopLoopTest();
	}
}
