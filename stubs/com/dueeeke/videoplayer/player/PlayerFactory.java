// Replacement for DKVideoPlayer 2.x PlayerFactory: makes the decoder a VideoView plays through
// (here always Android's own MediaPlayer).
package com.dueeeke.videoplayer.player;

import android.media.MediaPlayer;

public abstract class PlayerFactory {
    public abstract MediaPlayer createPlayer();
}
