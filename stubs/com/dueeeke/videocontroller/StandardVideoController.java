// Replacement for DKVideoPlayer 2.x StandardVideoController: the layer over a VideoView. A tap
// pauses or resumes; while the video plays (and it is not live) it reports the position and the
// duration (ms) to its OnProgressListener once a second.
package com.dueeeke.videocontroller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.VideoView;

public class StandardVideoController extends FrameLayout {

    /** Told the playing position and the duration, in ms. */
    public interface OnProgressListener {
        void onProgress(int position, int duration);
    }

    private VideoView videoView;
    private boolean live;
    private OnProgressListener progressListener;

    private final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            if (videoView == null || !videoView.isPlaying()) {
                return;
            }
            if (progressListener != null && !live) {
                progressListener.onProgress(videoView.getCurrentPosition(), videoView.getDuration());
            }
            postDelayed(this, 1000);
        }
    };

    public StandardVideoController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(v -> {
            if (videoView == null) {
                return;
            }
            if (videoView.isPlaying()) {
                videoView.pause();
            } else {
                videoView.resume();
            }
        });
    }

    /** Marks the stream as live: no progress is reported. */
    public void setLive() {
        live = true;
    }

    public void setOnProgressListener(OnProgressListener listener) {
        progressListener = listener;
    }

    /** Called by the VideoView it is set on. */
    public void setMediaPlayer(VideoView videoView) {
        this.videoView = videoView;
    }

    /** Called by the VideoView on each play state change. */
    public void setPlayState(int playState) {
        removeCallbacks(progressTask);
        if (videoView != null && videoView.isPlaying()) {
            post(progressTask);
        }
    }
}
