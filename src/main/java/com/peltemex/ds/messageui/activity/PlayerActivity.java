/*
 * Plays the URL from the intent extra "url" in a VideoView with the standard controller and the
 * Ijk decoder. The "isLive" extra selects between live mode, which locks landscape, marks the
 * controller live and uses a 16:9 picture, and on-demand mode, which loops. The state listener
 * adjusts orientation and picture scale when playback enters or leaves full screen. onDestroy
 * releases the view.
 */
package com.peltemex.ds.messageui.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.ijk.IjkPlayerFactory;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.VideoView;
import com.dueeeke.videoplayer.player.VideoViewManager;
import com.peltemex.ds.R;
import com.peltemex.ds.baseview.BaseActivity;

import com.gyf.immersionbar.ImmersionBar;

public class PlayerActivity extends BaseActivity {

    public VideoView videoView;
    public boolean live = false;

    @Override
    public void onCreate(@androidx.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        // Defaults to on-demand playback when the extra is absent.
        live = intent.getBooleanExtra("isLive", false);
        if (live) {
            // Orientation is requested before the layout is set, so the first layout is already
            // landscape.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        setContentView(R.layout.activity_player);

        ImmersionBar.with(this)
                .reset()
                .fitsSystemWindows(true)
                .statusBarColorInt(Color.WHITE)
                .init();


        videoView = findViewById(R.id.player);
        StandardVideoController controller = new StandardVideoController(this, null, 0);
        if (live) {
            //为直播，则设置直播状态
            controller.setLive();
        } else {
            //非直播，则循环播放
            videoView.setLooping(true);
        }
        videoView.setVideoController(controller);
        videoView.setBackgroundColor(Color.WHITE);
        videoView.setAutoRotate(false);

        String url = intent.getStringExtra("url");

        videoView.setUrl(url);
        //本地视频允许在移动网络下直接播放
        if (!url.startsWith("http")) {
            // This is set on the shared manager instance and not reset here, so it stays in effect
            // after this activity closes.
            VideoViewManager.instance().setPlayOnMobileNetwork(true);
        }
        // stateListener is a field initializer, so it already exists when onCreate runs; it is
        // added before start so it sees the first state changes.
        videoView.addOnVideoViewStateChangeListener(stateListener);
        //使用IjkPlayer解码
        videoView.setPlayerFactory(new IjkPlayerFactory(this));
        //直播时设置画面比例为16:9
        if (live) {
            videoView.setScreenScale(VideoView.SCREEN_SCALE_16_9);
        }
        // Every setting above has to be in place before this call, which opens the URL.
        videoView.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoView.release();
    }

    public OnVideoViewStateChangeListener stateListener = new OnVideoViewStateChangeListener() {
        @Override
        public void onPlayerStateChanged(int playerState) {
            // PLAYER_NORMAL is reached on leaving full screen; live mode then goes back to 16:9,
            // while full screen uses the default scale.
            switch (playerState) {
                case VideoView.PLAYER_NORMAL:
                    if (live) {
                        //直播相关状态重置
                        videoView.setScreenScale(VideoView.SCREEN_SCALE_16_9);
                    }
                    break;
                case VideoView.PLAYER_FULL_SCREEN:
                    // Entering full screen drops the landscape lock from onCreate and lets the
                    // system choose the orientation.
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    if (live) {
                        //直播相关状态重置
                        videoView.setScreenScale(VideoView.SCREEN_SCALE_DEFAULT);
                    }

                    break;
            }
        }

        @Override
        public void onPlayStateChanged(int playState) {
            switch (playState) {
                // Playback completion has no action; in on-demand mode looping restarts playback
                // anyway.
                case VideoView.STATE_PLAYBACK_COMPLETED:
                    break;
            }
        }
    };
}
