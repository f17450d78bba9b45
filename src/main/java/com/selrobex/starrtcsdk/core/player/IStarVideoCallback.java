package com.selrobex.starrtcsdk.core.player;

/**
 * Told when a video view's drawing surface is ready, or that it failed.
 */
public interface IStarVideoCallback {
    /**
     * Can come more than once: on each new surface, and at once when set after a surface exists.
     */
    void onCreated();

    void onError(int errorCode);
}
