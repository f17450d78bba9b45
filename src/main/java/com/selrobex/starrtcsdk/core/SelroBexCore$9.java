/*
 * View-change callback that rebinds a player's GL view to the socket as the regular, non-preview
 * surface for its stream and media type. The inner view must be a MediaGLSurfaceView, or the cast
 * throws ClassCastException.
 */
package com.selrobex.starrtcsdk.core;

import com.selrobex.starrtcsdk.core.player.IStarVideoChangeCallback;
import com.selrobex.starrtcsdk.core.player.StarPlayer;
import com.selrobex.starrtcsdk.core.player.gl_video.MediaGLSurfaceView;

public class SelroBexCore$9 implements IStarVideoChangeCallback {
    public final SelroBexCore core;
    public final int streamId;
    public final int mediatype;
    public final StarPlayer videoView;

    public SelroBexCore$9(SelroBexCore core, int streamId, int mediatype, StarPlayer videoView) {
        this.core = core;
        this.streamId = streamId;
        this.mediatype = mediatype;
        this.videoView = videoView;
    }

    @Override
    public void onChanged() {
        SelroBexCore.getSocket(this.core).setGLSurfaceView(this.streamId, this.mediatype, (MediaGLSurfaceView)this.videoView.videoView);
    }
}
