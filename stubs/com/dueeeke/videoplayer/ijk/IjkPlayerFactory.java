// Replacement for DKVideoPlayer 2.x IjkPlayerFactory: the native IjkPlayer doesn't exist here, so
// it hands out Android's own MediaPlayer.
package com.dueeeke.videoplayer.ijk;

import android.content.Context;
import android.media.MediaPlayer;

import com.dueeeke.videoplayer.player.PlayerFactory;

public class IjkPlayerFactory extends PlayerFactory {

    public IjkPlayerFactory(Context context) {
    }

    @Override
    public MediaPlayer createPlayer() {
        return new MediaPlayer();
    }
}
