/*
 * Counts player-creation callbacks for a VoIP call. Once the expected number is reached, it
 * attaches the first player as preview slot 1 and the second as video slot 0 for the given media
 * type, then tells the VoIP listener that setup succeeded. An error reports false instead.
 * Listener calls go through the core's handler when one exists; otherwise they run directly on the
 * calling thread.
 */
package com.selrobex.starrtcsdk.core;

import com.selrobex.starrtcsdk.core.player.IStarVideoCallback;
import com.selrobex.starrtcsdk.core.player.StarPlayer;
import com.selrobex.starrtcsdk.core.utils.StarLog;

public class SelroBexCore$2 implements IStarVideoCallback {
	public final SelroBexCore core;
	public final int len;
	public final StarPlayer firstPlayer;
	public final int mediaType;
	public final StarPlayer secondPlayer;
	public int createdCount;

	public SelroBexCore$2(SelroBexCore core, int len, StarPlayer firstPlayer, int mediaType, StarPlayer secondPlayer) {
		this.core = core;
		this.len = len;
		this.firstPlayer = firstPlayer;
		this.mediaType = mediaType;
		this.secondPlayer = secondPlayer;
		this.createdCount = 0;
	}

	@Override
	public void onCreated() {
		StarLog.d("", "StarPlayer " + this.createdCount + " created!!!!!!!!!!!!!!!!!!!");
		++this.createdCount;
		// With len of 0 every call runs setup, because the len check stays true; otherwise only
		// the len-th call does.
		if(this.createdCount == len || len == 0) {
			if(firstPlayer != null) {
				core.setPreviewVideoView(mediaType, 1, firstPlayer);
			}

			if(secondPlayer != null) {
				core.setVideoView(mediaType, 0, secondPlayer);
			}

			// Without a listener, views are still attached but no notification is sent.
			if(SelroBexCore.getVoipListener(core) != null) {
				if(SelroBexCore.getHandler(core) != null) {
					SelroBexCore.getHandler(core).post(new SelroBexCore$2$1(this));
				} else {
					SelroBexCore.getVoipListener(core).onSetupView(Boolean.valueOf(true));
				}
			}
		}

	}

	@Override
	public void onError(int errorCode) {
		StarLog.d("", "StarPlayer " + this.createdCount + " Error!!!!!!!!!!!!!!!!!!!");
		if(SelroBexCore.getVoipListener(core) != null) {
			if(SelroBexCore.getHandler(core) != null) {
				SelroBexCore.getHandler(core).post(new SelroBexCore$2$2(this));
			} else {
				SelroBexCore.getVoipListener(core).onSetupView(Boolean.valueOf(false));
			}
		}

	}
}
