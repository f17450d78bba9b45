/*
 * Playback listener for the reward detail screen that takes no action on play, progress or seek
 * events. Its only answer is false from shouldLoop.
 */
package app.reward;

import com.peltemex.ds.reward.RewardDetailActivity;

import media.player.MediaPlaybackListener;

public class RewardDetail1PlayerListener implements MediaPlaybackListener {

    public final RewardDetailActivity activity;

    public RewardDetail1PlayerListener(RewardDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlay() {
    }

    @Override
    public void onProgress(float progress) {

    }

    @Override
    public void onSeek(int position) {

    }

    @Override
    public boolean shouldLoop() {
        return false;
    }

}
