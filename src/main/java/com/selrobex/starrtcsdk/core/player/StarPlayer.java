/*
 * A layout that fills itself with one video view and passes size, scale and z-order settings on to
 * it. Video width, height and scale type are always recorded, but they reach the view only once
 * initOk is true. initOk is set only when the wrapper installed by addCallback receives onCreated,
 * which then replays any size already recorded. setVideoSize and setScalType post their work to
 * the view's message queue. A global layout listener reapplies the scale after each layout pass
 * once both dimensions are non-zero.
 */
package com.selrobex.starrtcsdk.core.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.selrobex.starrtcsdk.KeepMe;
import com.selrobex.starrtcsdk.core.SelroBexCore;
import com.selrobex.starrtcsdk.core.player.gl_video.MediaGLSurfaceView;
import com.selrobex.starrtcsdk.core.player.texture_video.TextureVideoView;
import com.selrobex.starrtcsdk.core.utils.StarLog;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Video container that hosts either an OpenGL or a texture-based video view, chosen once from
 * SelroBexCore.openGLESEnable at construction.
 */
@KeepMe
public class StarPlayer extends RelativeLayout {

    /**
     * Holds a MediaGLSurfaceView or a TextureVideoView, created in init and added as the only
     * child.
     */
    public IStarVideoView videoView;
    /**
     * Last requested video dimensions, with zero meaning unknown. Both must be non-zero before
     * onCreated or the layout listener push them to the view.
     */
    public AtomicInteger videoWidth;
    public AtomicInteger videoHeight;
    /**
     * Becomes true only in the onCreated wrapper built by addCallback. Until then, size and scale
     * changes are only stored.
     */
    public boolean initOk;
    public StarPlayerScaleType scaleType;
    /**
     * Stays -1 until setKeepWatchId is called.
     */
    public int keepWatchId;
    public StarPlayer(Context context) {
        this(context, null);
    }

    public StarPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In the layout editor preview, init is skipped, so videoView and the other fields stay
        // null.
        if (isInEditMode()){
            return;
        }
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public StarPlayer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (isInEditMode()){
            return;
        }
        init(context, attrs);
    }

    /**
     * The child view gets the application context. attrs are forwarded only when non-null.
     */
    public void init(Context context,AttributeSet attrs){
        keepWatchId = -1;
        initOk = false;
        videoWidth = new AtomicInteger(0);
        videoHeight = new AtomicInteger(0);
        scaleType = StarPlayerScaleType.DRAW_TYPE_CENTER;

        if (SelroBexCore.openGLESEnable) {
            if (attrs != null){
                videoView = new MediaGLSurfaceView(context.getApplicationContext(),attrs);
            } else {
                videoView = new MediaGLSurfaceView(context.getApplicationContext());
            }
        } else {
            if (attrs != null){
                videoView = new TextureVideoView(context.getApplicationContext(),attrs,0);
            } else {
                videoView = new TextureVideoView(context.getApplicationContext());
            }
        }
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        // The cast is needed because videoView is typed by its interface.
        addView((View) videoView,layoutParams);
        // Runs after every layout pass; setScalType posts a runnable that pushes the current size
        // and scale again.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (videoHeight.get()!=0 && videoWidth.get()!=0){
                    setScalType(scaleType);
                }
            }
        });
    }


    /**
     * Replaces whatever callback the view had with a wrapper that marks the player ready before
     * forwarding to the given callback, which may be null.
     */
    public void addCallback(final IStarVideoCallback callback){
        StarLog.d("StarPlayer","addCallback!!!!!!!!!!!!");
        videoView.setCallback(new IStarVideoCallback() {
            @Override
            public void onCreated() {
                StarLog.d("StarPlayer","addCallback!!!!!!!!!!!!onCreated");
                initOk = true;
                if (callback != null){
                    callback.onCreated();
                }
                // Replays a size set before the view was created, so it is not lost.
                if (videoHeight.get()!=0 && videoWidth.get()!=0){
                    setVideoSize(videoWidth.get(),videoHeight.get());
                }
            }
            @Override
            public void onError(int errorCode) {
                StarLog.e("StarPlayer","addCallback!!!!!!!!!!!!onError");
                if (callback != null){
                    callback.onError(errorCode);
                }
                // After an error the view's callback is cleared, so no further events reach the
                // wrapper.
                videoView.clearCallback();
            }
        });
    }

    public void setKeepWatchId(int id){
        keepWatchId = id;
        videoView.setKeepWatchId(id);
    }

    /**
     * Posting keeps the size writes ordered with setScalType on the view's queue. Before initOk
     * the values are only stored and onCreated applies them later.
     */
    public void setVideoSize(final int w,final int h){
        this.post(new Runnable() {
            @Override
            public void run() {
                videoWidth.set(w);
                videoHeight.set(h);
                if (initOk){
                    videoView.setScaleType(videoWidth.get(),videoHeight.get(),scaleType);
                }
            }
        });
    }

    public void setScalType(final StarPlayerScaleType scaleType){
        this.post(new Runnable() {
            @Override
            public void run() {
                // The parameter shadows the field, so the outer instance is named explicitly.
                StarPlayer.this.scaleType = scaleType;
                if (initOk){
                    videoView.setScaleType(videoWidth.get(),videoHeight.get(),scaleType);
                }
            }
        });
    }

    public void setZOrderMediaOverlay(boolean isMediaOverlay){
        videoView.setZOrderMediaOverlay(isMediaOverlay);
    }

    public void setZOrderOnTop(boolean onTop){
        videoView.setZOrderOnTop(onTop);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

}
