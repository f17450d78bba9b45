// Replacement for DKVideoPlayer 2.x OnVideoViewStateChangeListener: told the VideoView's player
// state (PLAYER_*) and play state (STATE_*) changes.
package com.dueeeke.videoplayer.listener;

public interface OnVideoViewStateChangeListener {
    void onPlayerStateChanged(int playerState);

    void onPlayStateChanged(int playState);
}
