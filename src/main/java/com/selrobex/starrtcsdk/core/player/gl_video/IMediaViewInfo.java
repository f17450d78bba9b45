package com.selrobex.starrtcsdk.core.player.gl_video;

/**
 * What a MediaGLSurfaceView shows (a stream or a preview): it asks for redraws, passes on the view
 * size and draws the current frame.
 */
public interface IMediaViewInfo {
    /**
     * Needed for every new frame, because the view only draws when asked.
     */
    void requestRender();

    void setMediaViewport(int width, int height);

    /**
     * Runs on the GL thread from onDrawFrame, so GL calls are allowed here.
     */
    void refreshMedia();
}
