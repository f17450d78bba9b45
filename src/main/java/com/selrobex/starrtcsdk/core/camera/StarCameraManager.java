/*
 * Wraps a single camera backend, kept in a static field, behind the IStarCamera interface that
 * callers use through the lazily created singleton. The backend is picked on the first startCamera
 * call: StarCamera2 when SelroBexCore.isCamera2Enable is set and the device runs API 23 or later,
 * otherwise StarCamera. Most calls are forwarded to that backend and return a default such as 0,
 * false or null until it exists. Orientation and preview rotation add the user-set rotationOffset.
 * When there is no backend or rotation is disabled, orientation is worked out directly from the
 * legacy Camera API.
 */
package com.selrobex.starrtcsdk.core.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.view.Surface;
import android.view.WindowManager;

import com.selrobex.starrtcsdk.KeepMe;
import com.selrobex.starrtcsdk.core.SelroBexCore;
import com.selrobex.starrtcsdk.core.pusher.EncodeShareObject;

import java.util.ArrayList;
import java.util.List;

public class StarCameraManager implements IStarCamera {

    /**
     * Static, so every instance shares one backend; it is only assigned while null, so the first
     * startCamera decides between Camera2 and legacy for the life of the process.
     */
    public static IStarCamera camera;
    public static StarCameraManager instance;

    /**
     * Added to the backend's orientation and preview rotation before taking the value modulo 360;
     * e.g. an offset of 90 with a backend value of 270 gives 0.
     */
    public int rotationOffset = 0;
    /**
     * Only stored and read back through getMirrorOffset; getMirrorMode does not add it.
     */
    public int mirrorOffset = 0;
    public final String TAG;

    public StarCameraManager() {
        TAG = "StarCameraManager";
    }

    /**
     * Lists preview sizes from the same API family that startCamera would pick; with Camera2
     * enabled on a device below API 23 it returns an empty list rather than falling back to the
     * legacy list.
     */
    public static List getCameras(Context context) {
        if (SelroBexCore.isCamera2Enable) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return StarCamera2.getSupportedPreviewSizes(context);
            }
            return new ArrayList();
        } else {
            return StarCamera.listCameraPreviewSizes();
        }
    }

    /**
     * Probes by opening the default camera with the legacy API and releasing it at once; an
     * exception or a null result counts as "cannot open".
     */
    public static boolean canOpenCamera() {
        boolean result = true;
        Camera camera = null;
        try {
            camera = Camera.open();
            result = camera != null;
        } catch (Exception e) {
            result = false;
        }
        if (result) {
            camera.release();
        }
        return result;
    }

    @KeepMe
    public static StarCameraManager getInstance() {
        if (instance == null) {
            instance = new StarCameraManager();
        }
        return instance;
    }


    @Override
    public int getCurrentCameraId() {
        if (camera != null) {
            return camera.getCurrentCameraId();
        }
        return 0;
    }

    @Override
    public int getCameraOrientation(Context context) {
        if (camera != null && isRotationEnabled()) {
            return (camera.getCameraOrientation(context) + rotationOffset) % 360;
        } else {
            // This path runs with no backend or with rotation disabled, so rotationOffset is not
            // applied here.
            int numberOfCameras = Camera.getNumberOfCameras();
            if (numberOfCameras == 0) {
                return 0;
            }
            int cameraIndex = SelroBexCore.defaultCameraIndex;
            // An index of -1 prefers index 1 when there are at least two cameras, otherwise 0; an
            // index past the last camera also falls back to 0, so 3 on a two-camera device uses 0.
            if(cameraIndex == -1){
                if(numberOfCameras>1){
                    cameraIndex = 1;
                }else{
                    cameraIndex = 0;
                }
            }else if(cameraIndex>=numberOfCameras){
                cameraIndex = 0;
            }
            Camera.CameraInfo info = new Camera.CameraInfo();
            try {
                Camera.getCameraInfo(cameraIndex, info);
                int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
                int degrees = 0;
                switch (rotation) {
                    case Surface.ROTATION_0:
                        degrees = 0;
                        break;
                    case Surface.ROTATION_90:
                        degrees = 90;
                        break;
                    case Surface.ROTATION_180:
                        degrees = 180;
                        break;
                    case Surface.ROTATION_270:
                        degrees = 270;
                        break;
                }
                int result = 0;
                // Front lenses add the display rotation and back lenses subtract it; e.g. front
                // sensor 270 with display at 90 gives 0, back sensor 90 with display at 90 gives
                // (90-90+360)%360 = 0.
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    result = (info.orientation + degrees) % 360;
                } else { // back-facing
                    result = (info.orientation - degrees + 360) % 360;
                }
                return result;
            } catch (Exception e) {
                return 0;
            }
        }
    }

    @Override
    public int getMirrorMode() {
        // A configured default mirror value other than -1 takes priority over whatever the backend
        // reports.
        if(SelroBexCore.defaultCameraMirror != -1){
            return SelroBexCore.defaultCameraMirror;
        }
        return camera.getMirrorMode();
    }

    @Override
    public int getPreviewRotation(Context context) {
        // The offset is included even without a backend, so an offset of 90 with no camera started
        // still returns 90.
        int result = rotationOffset;
        if (camera != null) {
            result += camera.getPreviewRotation(context);
        }
        return result % 360;
    }

    public void setRotationOffset(int offset) {
        rotationOffset = offset;
    }

    public void setMirrorOffset(int offset) {
        mirrorOffset = offset;
    }

    @Override
    public boolean isRotationEnabled() {
        if (camera != null) {
            return camera.isRotationEnabled();
        } else {
            return false;
        }
    }

    @Override
    public StarCameraConfig getCameraConfig() {
        if (camera != null) {
            return camera.getCameraConfig();
        } else {
            return null;
        }
    }

    public int getMirrorOffset() {
        return mirrorOffset;
    }

    @Override
    @KeepMe
    public void resumeCamera(EncodeShareObject shareObject) {
        if (camera != null) {
            camera.resumeCamera(shareObject);
        }
    }

    @Override
    @KeepMe
    public void stopCamera(EncodeShareObject object) {
        if (camera != null) {
            camera.stopCamera(object);
        }
    }

    @Override
    @KeepMe
    public void switchCamera() {
        camera.switchCamera();
    }

    @Override
    @KeepMe
    public void switchCamera(int actualIndex) {
        camera.switchCamera(actualIndex);
    }

    @Override
    public void setCameraIndex(int actualIndex) {
        if (camera != null) {
            camera.setCameraIndex(actualIndex);
        }
    }

    @Override
    public void startCamera(Context context, EncodeShareObject shareObject, StarCameraConfig config, boolean isSplite) {
        // Only chooses a backend when none exists yet; later calls reuse it and pass the new
        // context, config and share object to its startCamera.
        if (camera == null) {
            if (SelroBexCore.isCamera2Enable && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                camera = StarCamera2.getInstance();
            } else {
                camera = StarCamera.getInstance();
            }
        }

        while (camera == null) {
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        camera.startCamera(context, shareObject, config, isSplite);
    }

    @Override
    public void setShareObject(EncodeShareObject shareObject) {
        if (camera != null) {
            camera.setShareObject(shareObject);
        }
    }

    @Override
    public boolean setResolution(int resolution, int frameRate) {
        // Returns false when no camera has been started, so callers can tell nothing was applied.
        if (camera != null) {
            return camera.setResolution(resolution, frameRate);
        }
        return false;
    }
}
