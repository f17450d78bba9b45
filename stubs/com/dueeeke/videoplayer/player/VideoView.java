// Replacement for DKVideoPlayer 2.x VideoView: plays a URL through Android's own MediaPlayer on a
// SurfaceView, shows the controller over it and reports the play states (STATE_*) to the
// OnVideoViewStateChangeListeners and the controller.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike DKVideoPlayer, there is no full-screen mode: nothing here switches to PLAYER_FULL_SCREEN
 * or calls onPlayerStateChanged, so listeners only hear play states.
 */
public class VideoView extends FrameLayout implements SurfaceHolder.Callback {

    public static final int SCREEN_SCALE_DEFAULT = 0;
    public static final int SCREEN_SCALE_16_9 = 1;

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;
    public static final int STATE_BUFFERING = 6;
    public static final int STATE_BUFFERED = 7;

    public static final int PLAYER_NORMAL = 10;
    public static final int PLAYER_FULL_SCREEN = 11;

    protected String mUrl;
    protected MediaPlayer mMediaPlayer;
    protected int mCurrentPlayState = STATE_IDLE;

    private final SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private StandardVideoController controller;
    private PlayerFactory playerFactory;
    private final List<OnVideoViewStateChangeListener> listeners = new ArrayList<>();
    private boolean looping;
    private boolean autoRotate;
    private int screenScale = SCREEN_SCALE_DEFAULT;
    private final int[] videoSize = {0, 0};

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
        if (mMediaPlayer != null) {
            mMediaPlayer.setLooping(looping);
        }
    }

    public void setVideoController(StandardVideoController videoController) {
        if (controller != null) {
            removeView(controller);
        }
        controller = videoController;
        if (controller != null) {
            controller.setMediaPlayer(this);
            addView(controller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Stored but never read here, so the view never turns into full screen with the device, as
     * DKVideoPlayer's does.
     */
    public void setAutoRotate(boolean autoRotate) {
        this.autoRotate = autoRotate;
    }

    public void setPlayerFactory(PlayerFactory playerFactory) {
        this.playerFactory = playerFactory;
    }

    public void addOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * Only SCREEN_SCALE_16_9 is treated specially; DKVideoPlayer's other modes, such as 4:3 or
     * centre crop, fall back to the video's own aspect ratio fitted in the view.
     */
    public void setScreenScale(int screenScale) {
        this.screenScale = screenScale;
        applyScale();
    }

    /** Starts playing the URL from the beginning (after release, an error or the end). */
    public void start() {
        // Unlike DKVideoPlayer, where start() on a paused view resumes it, any earlier player is
        // released and the URL is prepared again from its beginning.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mMediaPlayer = playerFactory != null ? playerFactory.createPlayer() : new MediaPlayer();
        final MediaPlayer player = mMediaPlayer;
        player.setOnPreparedListener(mp -> {
            setPlayState(STATE_PREPARED);
            mp.start();
            setPlayState(STATE_PLAYING);
        });
        player.setOnCompletionListener(mp -> setPlayState(STATE_PLAYBACK_COMPLETED));
        player.setOnErrorListener((mp, what, extra) -> {
            setPlayState(STATE_ERROR);
            return true;
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                setPlayState(STATE_BUFFERING);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                setPlayState(STATE_BUFFERED);
            }
            return false;
        });
        player.setOnVideoSizeChangedListener((mp, width, height) -> {
            videoSize[0] = width;
            videoSize[1] = height;
            applyScale();
        });
        player.setLooping(looping);
        if (surfaceHolder != null) {
            player.setDisplay(surfaceHolder);
        }
        setPlayState(STATE_PREPARING);
        try {
            player.setDataSource(getContext(), Uri.parse(mUrl));
            player.prepareAsync();
        } catch (Exception e) {
            setPlayState(STATE_ERROR);
        }
    }

    public void pause() {
        if (mMediaPlayer != null && (mCurrentPlayState == STATE_PLAYING
                || mCurrentPlayState == STATE_BUFFERING || mCurrentPlayState == STATE_BUFFERED)) {
            mMediaPlayer.pause();
            setPlayState(STATE_PAUSED);
        }
    }

    public void resume() {
        if (mMediaPlayer != null && mCurrentPlayState == STATE_PAUSED) {
            mMediaPlayer.start();
            setPlayState(STATE_PLAYING);
        }
    }

    public void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
            setPlayState(STATE_IDLE);
        }
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && (mCurrentPlayState == STATE_PLAYING
                || mCurrentPlayState == STATE_BUFFERING || mCurrentPlayState == STATE_BUFFERED);
    }

    public int getCurrentPosition() {
        return isPlaying() || mCurrentPlayState == STATE_PAUSED ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return isPlaying() || mCurrentPlayState == STATE_PAUSED ? mMediaPlayer.getDuration() : 0;
    }

    /** {width, height} of the video, 0 before it is known. */
    public int[] getVideoSize() {
        return videoSize;
    }

    protected void setPlayState(int playState) {
        mCurrentPlayState = playState;
        if (controller != null) {
            controller.setPlayState(playState);
        }
        for (OnVideoViewStateChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPlayStateChanged(playState);
        }
    }

    /** Sizes the surface: 16:9 in the view, or the video's own aspect ratio fitted in the view. */
    private void applyScale() {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        int w = width;
        int h = height;
        if (screenScale == SCREEN_SCALE_16_9) {
            h = width * 9 / 16;
        } else if (videoSize[0] > 0 && videoSize[1] > 0) {
            h = width * videoSize[1] / videoSize[0];
        }
        if (h > height) {
            w = w * height / h;
            h = height;
        }
        LayoutParams params = (LayoutParams) surfaceView.getLayoutParams();
        params.width = w;
        params.height = h;
        surfaceView.setLayoutParams(params);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        post(this::applyScale);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceHolder = null;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(null);
        }
    }
}
