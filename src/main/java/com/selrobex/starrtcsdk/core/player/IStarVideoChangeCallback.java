package com.selrobex.starrtcsdk.core.player;

/**
 * Told when a video view got a new drawing surface, so it can be handed to the engine again.
 */
public interface IStarVideoChangeCallback {
    /**
     * MediaGLSurfaceView calls it on each surface creation, right after onCreated.
     */
    void onChanged();
}
