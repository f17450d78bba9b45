package com.selrobex.starrtcsdk.core.camera;

import android.content.Context;

import com.selrobex.starrtcsdk.core.pusher.EncodeShareObject;

/**
 * A camera backend (legacy Camera or Camera2) as StarCameraManager drives it. Frames go to the
 * share objects of the recorders using the camera; the camera runs while any share object is on it.
 */
public interface IStarCamera {
    /**
     * Puts the recorder's share object on the camera, which starts with config if no other
     * recorder is on it.
     */
    void startCamera(Context context, EncodeShareObject shareObject, StarCameraConfig config, boolean timerDriven);

    /** Takes a recorder's share object off the camera (pause); the last one off releases it. */
    void setShareObject(EncodeShareObject shareObject);

    /**
     * Puts a paused recorder's share object back on the camera.
     */
    void resumeCamera(EncodeShareObject shareObject);

    void stopCamera(EncodeShareObject shareObject);

    /**
     * Swaps between front and back; the mirror mode follows the camera in use.
     */
    void switchCamera();

    void switchCamera(int index);

    /** Sets the frame rate the camera delivers (frames per second). */
    void setCameraIndex(int fps);

    /** Picks the smallest preview size at least width x height; false if there is none. */
    boolean setResolution(int width, int height);

    int getCurrentCameraId();

    /**
     * In degrees, for the device's current display.
     */
    int getCameraOrientation(Context context);

    int getPreviewRotation(Context context);

    /** 1 when the picture is mirrored (front camera), else 0. */
    int getMirrorMode();

    /** Whether the camera is running, so it reports its own rotation. */
    boolean isRotationEnabled();

    /**
     * Holds the sizes and frame pacing the camera runs with.
     */
    StarCameraConfig getCameraConfig();
}
