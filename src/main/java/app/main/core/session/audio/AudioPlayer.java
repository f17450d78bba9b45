package app.main.core.session.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * Plays one voice message at a time: play stops the one playing, stop ends it. The listener hears
 * when a clip ends (or fails to play).
 */
public class AudioPlayer {

    public static MediaPlayer player;

    public static void play(Context context, String path, MediaPlayer.OnCompletionListener listener, boolean looping) {
        // Only one clip plays at a time: the previous player is stopped and released before a new
        // one is made.
        stop();
        MediaPlayer mediaPlayer = new MediaPlayer();
        // Stored before setDataSource, so if anything below throws, stop() still finds and
        // releases this player.
        player = mediaPlayer;
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.setLooping(looping);
            mediaPlayer.setOnCompletionListener(mp -> {
                // Released before the listener runs, so the listener sees no current player and
                // may start another clip. A looping clip never completes, so it only ends through
                // stop().
                stop();
                listener.onCompletion(mp);
            });
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            Log.e("AudioPlayer", "cannot play " + path, e);
            stop();
            listener.onCompletion(mediaPlayer);
        }
    }

    public static void stop() {
        if (player != null) {
            try {
                // stop() throws IllegalStateException on a player that was never prepared; release
                // still follows.
                player.stop();
            } catch (IllegalStateException ignored) {
                // not started
            }
            player.release();
            player = null;
        }
    }
}
