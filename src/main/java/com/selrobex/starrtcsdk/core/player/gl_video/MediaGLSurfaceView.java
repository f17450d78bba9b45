/*
 * A GLSurfaceView that is its own renderer, so the GL thread calls back into this object. The
 * created flag is set on the GL thread and read by setCallback, so a callback registered after the
 * surface exists still gets onCreated. Each new surface also fires the change callback so the
 * engine can bind to it again. viewInfo may be set at any time; until it is set, size changes and
 * draws are dropped.
 */
package com.selrobex.starrtcsdk.core.player.gl_video;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.selrobex.starrtcsdk.core.player.IStarVideoCallback;
import com.selrobex.starrtcsdk.core.player.IStarVideoChangeCallback;
import com.selrobex.starrtcsdk.core.player.IStarVideoView;
import com.selrobex.starrtcsdk.core.player.StarPlayerScaleType;
import com.selrobex.starrtcsdk.core.utils.StarLog;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * OpenGL video view: the engine draws into its GL context. It renders only when asked
 * (requestRender); each frame is drawn by its IMediaViewInfo, which also gets the view size.
 */
public class MediaGLSurfaceView extends GLSurfaceView implements IStarVideoView, GLSurfaceView.Renderer {

    public String tag = "IStarVideoView_" + MediaGLSurfaceView.class.getSimpleName();
    public IStarVideoCallback videoCallback;
    public IStarVideoChangeCallback changeCallback;
    public IMediaViewInfo viewInfo;
    /**
     * Becomes true at the first surface creation and is never set back to false here.
     */
    public boolean created = false;
    public int keepWatchId = -1;
    /**
     * getScaleType reports this value's ordinal.
     */
    public StarPlayerScaleType scaleType = StarPlayerScaleType.DRAW_TYPE_CENTER;

    public MediaGLSurfaceView(Context context) {
        super(context);
        init();
    }

    public MediaGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public void init() {
        // GLSurfaceView needs the client version set before setRenderer, and the render mode can
        // only be set after it, so this order must stay.
        setEGLContextClientVersion(2);
        setRenderer(this);
        // onDrawFrame runs only once per requestRender, never in a loop.
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    public void setViewInfo(IMediaViewInfo viewInfo) {
        this.viewInfo = viewInfo;
    }

    @Override
    public void setCallback(IStarVideoCallback callback) {
        this.videoCallback = callback;
        // If the surface already exists, onCreated fires at once, because onSurfaceCreated will
        // not run again for it.
        if (created && videoCallback != null) {
            videoCallback.onCreated();
        }
    }

    @Override
    public void clearCallback() {
        this.videoCallback = null;
    }

    @Override
    public void setChangeCallback(IStarVideoChangeCallback callback) {
        this.changeCallback = callback;
    }

    @Override
    public int getScaleType() {
        return scaleType.ordinal();
    }

    @Override
    public void setKeepWatchId(int watchId) {
        this.keepWatchId = watchId;
    }

    @Override
    public void setScaleType(int videoWidth, int videoHeight, StarPlayerScaleType scaleType) {
        // Only the type is kept; the video size is just logged.
        this.scaleType = scaleType;
        StarLog.d(tag, "setScaleType " + videoWidth + "x" + videoHeight + " " + scaleType);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        StarLog.d(tag, "onSurfaceCreated");
        // This can run again when the EGL context is recreated, so both callbacks may fire more
        // than once.
        created = true;
        if (videoCallback != null) {
            videoCallback.onCreated();
        }
        if (changeCallback != null) {
            changeCallback.onChanged();
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        StarLog.d(tag, "onSurfaceChanged " + width + "x" + height);
        // Nothing happens if viewInfo is null.
        if (viewInfo != null) {
            viewInfo.setMediaViewport(width, height);
        }
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (viewInfo != null) {
            viewInfo.refreshMedia();
        }
    }
}
