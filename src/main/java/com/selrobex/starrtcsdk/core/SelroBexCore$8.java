/*
 * View-change callback that passes the socket the current Surface of a player's TextureVideoView
 * as the preview surface for its stream and media type. Because the Surface is fetched at each
 * change, the socket always gets the one in use now.
 */
package com.selrobex.starrtcsdk.core;

import com.selrobex.starrtcsdk.core.player.IStarVideoChangeCallback;
import com.selrobex.starrtcsdk.core.player.StarPlayer;
import com.selrobex.starrtcsdk.core.player.texture_video.TextureVideoView;

public class SelroBexCore$8 implements IStarVideoChangeCallback {
    public final SelroBexCore core;
    public final int streamId;
    public final int mediatype;
    public final StarPlayer videoView;

    public SelroBexCore$8(SelroBexCore core, int streamId, int mediatype, StarPlayer videoView) {
        this.core = core;
        this.streamId = streamId;
        this.mediatype = mediatype;
        this.videoView = videoView;
    }

    @Override
    public void onChanged() {
        SelroBexCore.getSocket(this.core).setPreviewSurfaceView(this.streamId, this.mediatype, ((TextureVideoView)this.videoView.videoView).getSurface());
    }
}
