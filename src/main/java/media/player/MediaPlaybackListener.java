package media.player;

/**
 * What a player reports while it plays: start, progress, a seek, and whether it should loop.
 */
public interface MediaPlaybackListener {
    void onPlay();

    void onProgress(float progress);

    void onSeek(int position);

    /**
     * Asked of the listener rather than set on the player, so the answer can change between plays.
     */
    boolean shouldLoop();
}
