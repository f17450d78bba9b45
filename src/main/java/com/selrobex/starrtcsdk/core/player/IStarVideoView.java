package com.selrobex.starrtcsdk.core.player;

/**
 * The view a StarPlayer draws video into (GL, surface or texture).
 */
public interface IStarVideoView {
    /**
     * A callback set after the surface exists is told onCreated at once.
     */
    void setCallback(IStarVideoCallback callback);

    void clearCallback();

    void setChangeCallback(IStarVideoChangeCallback callback);

    void setZOrderMediaOverlay(boolean isMediaOverlay);

    void setZOrderOnTop(boolean onTop);

    /** The StarPlayerScaleType ordinal in use. */
    int getScaleType();

    /**
     * Only stored by the views shown here.
     */
    void setKeepWatchId(int watchId);

    void setScaleType(int videoWidth, int videoHeight, StarPlayerScaleType scaleType);
}
