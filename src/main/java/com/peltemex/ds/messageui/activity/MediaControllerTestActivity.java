/*
 * Plays the video at the URL from the intent extra "url" on a SurfaceView, and lets a
 * MediaController drive it through this activity's MediaPlayerControl methods, which forward to a
 * single MediaPlayer. onCreate builds the player and controller and registers the surface
 * callbacks. onResume resets the player, sets the data source and binds the controller.
 * surfaceCreated then attaches the display and starts asynchronous preparation, so the data source
 * must already be set when the surface appears. Buffering progress is cached for the controller, a
 * touch shows the controller, onPause stops the player and onDestroy releases it.
 */
package com.peltemex.ds.messageui.activity;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.MediaController;

import com.peltemex.ds.R;

import java.io.IOException;

public class MediaControllerTestActivity extends Activity implements MediaController.MediaPlayerControl, MediaPlayer.OnBufferingUpdateListener, SurfaceHolder.Callback {

    /**
     * Set to null in onDestroy; only pause and start check for null before using it.
     */
    public MediaPlayer player;
    public MediaController mediaController;
    /**
     * Last percentage reported by onBufferingUpdate, and 0 until the first report arrives;
     * getBufferPercentage returns it so the controller can draw the buffered part of its seek bar.
     */
    public int bufferPercentage=0;
    public String url;


    private void initSurface() {
        SurfaceView playSurfaceView = findViewById(R.id.controll_surfaceView);
        playSurfaceView.setZOrderOnTop(false);
        playSurfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Routes the surface lifecycle to this activity, so surfaceCreated can attach the player
        // once a drawing surface exists.
        playSurfaceView.getHolder().addCallback(this);
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getBufferPercentage() {
        return this.bufferPercentage;
    }

    @Override
    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public int getDuration() {
        return player.getDuration();
    }

    @Override
    public boolean isPlaying() {
        // The controller reads this to choose between showing play and pause.
        if(player.isPlaying()) return true;
        else return false;

    }


    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // MediaPlayer reports percent in the range 0 to 100.
        bufferPercentage = percent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_controller_test);
        player = new MediaPlayer();
        mediaController = new MediaController(this);
        // The controller places itself over the root_ll view when shown.
        mediaController.setAnchorView(findViewById(R.id.root_ll));
        initSurface();
        // The URL is only read here; onResume, which always follows onCreate, passes it to the
        // player.
        url = getIntent().getStringExtra("url");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (player != null) {
            player.reset();
            player.release();
            player = null;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        if (player.isPlaying()) {
            // stop leaves the player in the stopped state, and the reset in onResume returns it to
            // idle before the data source is set again.
            player.stop();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        try {
            String path = Environment.getExternalStorageDirectory().getPath()+ "/20180730.mp4";
            // setDataSource is only legal in the idle state, so it runs on every resume after
            // reset returns the player to idle.
            player.reset();
            player.setDataSource(url);
            player.setOnBufferingUpdateListener(this);
            // The controller is bound to this activity rather than to the MediaPlayer, so every
            // control it offers goes through the methods above.
            mediaController.setMediaPlayer(this);
            mediaController.setEnabled(true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each touch shows the controller for its default timeout, then the event is passed on
        // unchanged.
        mediaController.show();
        return super.onTouchEvent(event);
    }


    @Override
    public void pause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void seekTo(int pos) {
        player.seekTo(pos);
    }

    @Override
    public void start() {
        if (player != null)
            player.start();

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        player.setDisplay(holder);
        // prepareAsync returns at once, and no prepared listener is set, so playback starts only
        // when the controller's play button calls start.
        player.prepareAsync();

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

}
