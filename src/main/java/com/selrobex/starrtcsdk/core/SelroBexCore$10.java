/*
 * Video-change callback that, whenever the player's view reports a change, gives the core's socket
 * the stored frame width and height along with the current surface of the player's texture view.
 */
package com.selrobex.starrtcsdk.core;

import com.selrobex.starrtcsdk.core.player.IStarVideoChangeCallback;
import com.selrobex.starrtcsdk.core.player.StarPlayer;
import com.selrobex.starrtcsdk.core.player.texture_video.TextureVideoView;

public class SelroBexCore$10 implements IStarVideoChangeCallback {
	public final SelroBexCore core;
	public final int fw;
	public final int fh;
	public final StarPlayer player;

	public SelroBexCore$10(SelroBexCore core, int fw, int fh, StarPlayer player) {
		this.core = core;
		this.fw = fw;
		this.fh = fh;
		this.player = player;
	}

	@Override
	public void onChanged() {
		// The cast requires the player's videoView to be a TextureVideoView; any other view type
		// throws ClassCastException.
		SelroBexCore.getSocket(core).setSurfaceView(fw, fh, ((TextureVideoView)player.videoView).getSurface());
	}
}
