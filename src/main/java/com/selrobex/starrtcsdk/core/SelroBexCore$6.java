/*
 * Player-creation callback that binds one player to the core once it is created, choosing the
 * preview slot or a regular video slot by media type.
 */
package com.selrobex.starrtcsdk.core;

import com.selrobex.starrtcsdk.core.player.IStarVideoCallback;
import com.selrobex.starrtcsdk.core.player.StarPlayer;

public class SelroBexCore$6 implements IStarVideoCallback {
    public final SelroBexCore core;
    public final int mediaType;
    public final int index;
    public final StarPlayer videoView;

    public SelroBexCore$6(SelroBexCore core, int mediaType, int index, StarPlayer videoView) {
        this.core = core;
        this.mediaType = mediaType;
        this.index = index;
        this.videoView = videoView;
    }

    @Override
    public void onCreated() {
        // A media type of -1 marks the local preview view
        if (this.mediaType == -1) {
            // The preview is always bound with slot value 1, whatever was passed in.
            this.core.setPreviewVideoView(this.index, 1, this.videoView);
        } else {
            this.core.setVideoView(this.index, this.mediaType, this.videoView);
        }

    }

    /**
     * Errors are ignored, so a player that fails is never bound and nobody is told.
     */
    @Override
    public void onError(int code) {
    }
}
