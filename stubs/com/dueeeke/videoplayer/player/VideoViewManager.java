// Replacement for DKVideoPlayer 2.x VideoViewManager: process-wide player settings.
package com.dueeeke.videoplayer.player;

/**
 * Unlike DKVideoPlayer, nothing here reads the flag, so playback never stops for a mobile-network
 * warning.
 */
public class VideoViewManager {

    private static final VideoViewManager INSTANCE = new VideoViewManager();
    private boolean playOnMobileNetwork;

    public static VideoViewManager instance() {
        return INSTANCE;
    }

    public void setPlayOnMobileNetwork(boolean playOnMobileNetwork) {
        this.playOnMobileNetwork = playOnMobileNetwork;
    }
}
