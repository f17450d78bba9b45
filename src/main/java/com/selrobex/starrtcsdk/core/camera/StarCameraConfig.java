package com.selrobex.starrtcsdk.core.camera;

/**
 * Camera settings: output size, chosen preview size, frame rate and frame pacing.
 */
public class StarCameraConfig {
    /**
     * Every field starts at 0 and nothing here checks them, so callers set each one.
     */
    public int width;
    public int height;
    public int pWidth;
    public int pHeight;
    public int fps;
    public int frameInterval;
    public int milliSleep;
    public int previewWidth;
    public int previewHeight;
    public int previewFrameRate;
}
