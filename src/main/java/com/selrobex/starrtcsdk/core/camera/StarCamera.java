/*
 * Runs a single shared legacy Android camera and feeds its NV21 preview frames to every registered
 * EncodeShareObject consumer. The shareObjects list works as a reference count: the first
 * startCamera or resumeCamera opens the camera through openCamera, and the last stopCamera or
 * setShareObject releases it. openCamera configures the device with configureCamera (size via
 * setResolution, fps, focus and orientation) and starts a one-second checkTimer that logs and
 * resets the frame counters. onPreviewFrame stores each frame in previewData. checkFrameStatus
 * then delivers it, either straight from the callback or from frameTimer every config.milliSleep
 * ms when timerDriven. In timer mode it also reopens the camera after ten ticks with no new frame.
 */
package com.selrobex.starrtcsdk.core.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;

import com.selrobex.starrtcsdk.KeepMe;
import com.selrobex.starrtcsdk.core.SelroBexCore;
import com.selrobex.starrtcsdk.core.pusher.EncodeShareObject;
import com.selrobex.starrtcsdk.core.utils.Size;
import com.selrobex.starrtcsdk.core.utils.StarLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class StarCamera implements Camera.PreviewCallback, IStarCamera {
    public String tag = "StarCamera";
    /**
     * Created on the first getInstance call and reused afterwards, so all callers share one camera
     * state.
     */
    public static StarCamera instance;
    public SurfaceTexture surfaceTexture;
    /**
     * True from a successful start or resume until releaseCamera; openCamera returns early while
     * it is false, and checkTimer cancels itself once it sees false.
     */
    public Boolean running = false;
    public Context context;
    public Camera camera = null;
    /**
     * Holds the target width, height, fps and timer period; setResolution overwrites width and
     * height with the supported size it picks.
     */
    public StarCameraConfig config;// w-h-fps
    /**
     * Keeps the size originally requested, so every reopen searches supported sizes from that
     * request and not from a size already replaced in config.
     */
    public StarCameraConfig previewConfig;
    public int cameraCount = 0;
    public int cameraIndex = 0;
    public int displayOrientation = 0;
    /**
     * The latest frame array from onPreviewFrame; consumers are handed this same reference, not a
     * copy.
     */
    public byte[] previewData;
    /**
     * Bytes per preview frame, computed in configureCamera from the format and size the camera
     * actually accepted, and used to size the callback buffer.
     */
    public int frameSize=0;
    public int previewFormat= ImageFormat.NV21;
    public Camera.Parameters parameters;
    public static List previewSizeLists;
    public byte[] frameBuffer;
    /**
     * Static switch between buffered callbacks (one reused frameBuffer) and plain callbacks; it is
     * read when the camera is opened and when it is released.
     */
    public static AtomicBoolean frameBufferEnabled;

    /**
     * Consumers of preview frames; its size decides when the camera is opened or released.
     */
    public List<EncodeShareObject> shareObjects=new ArrayList<>();
    public boolean timerDriven=false;

    /**
     * Cleared by setCameraIndex when it is given an fps below 1; while it is false, frames are
     * counted but not handed to consumers.
     */
    public AtomicBoolean sendEnabled=new AtomicBoolean(true);
    /**
     * Set by switchCamera and cleared in the finally blocks of openCamera and releaseCamera, so a
     * switch requested while one is in progress is dropped.
     */
    public boolean switching=false;
    /**
     * Counts onPreviewFrame calls; checkTimer resets it to 0 every second.
     */
    public int gotFrames=0;
    public int uploadedFrames=0;
    public Timer checkTimer;

    /**
     * Increases once per delivered frame per consumer, so two consumers receive 0 and 1 for the
     * same frame.
     */
    public int sequence=0;
    /**
     * Starts at -1 so the first tick, with gotFrames still 0, is treated as progress rather than
     * as a stall.
     */
    public int lastGotFrames=-1;
    public int stallCount=0;
    public Timer frameTimer;

    static {
        frameBufferEnabled=new AtomicBoolean(true);
    }

    @KeepMe
    public static void setFrameBufferEnable(boolean enable){
        frameBufferEnabled.set(enable);
    }

    public static StarCamera getInstance() {
        if (instance == null) {
            instance = new StarCamera();
        }
        return instance;
    }

    @Override
    public void startCamera(Context context, EncodeShareObject shareObject, StarCameraConfig config,boolean timerDriven) {
        if (shareObjects.size()==0){
            try {
                StarLog.d(tag, "initSDK camera:" + config.width + "|" + config.height + "|" + previewFormat);
                StarLog.d(tag, "initSDK camera: frameBufferEnabel " + frameBufferEnabled.get());

                if (!hasCamera(context)) {
                    return;
                }
                running = true;
                this.timerDriven=timerDriven;
                // Gives the preview an output surface; frames are still read through the preview
                // callback, not from this texture.
                surfaceTexture = new SurfaceTexture(10);
                this.context = context;
                shareObjects.add(shareObject);
                this.config = config;
                if (frameBufferEnabled.get()){
                    // Sized for NV21 at 12 bits per pixel, for example 640x480 gives 460800 bytes;
                    // openCamera later replaces it with a buffer of frameSize.
                    frameBuffer = new byte[config.width * config.height * 3 / 2];
                }
                previewConfig = new StarCameraConfig();
                previewConfig.height = this.config.height;
                previewConfig.width = this.config.width;

                previewData = null;
                cameraCount = Camera.getNumberOfCameras();
                // Index -1 means automatic choice: index 1 when more than one camera exists,
                // otherwise 0, so a two-camera device opens camera 1.
                if (SelroBexCore.defaultCameraIndex == -1) {
                    if (cameraCount > 1) {
                        cameraIndex = 1;
                    } else {
                        cameraIndex = 0;
                    }
                } else {
                    cameraIndex = SelroBexCore.defaultCameraIndex;
                }

                // Passing true makes openCamera keep the index chosen just above.
                openCamera(true, cameraIndex);
                if (timerDriven){
                    scheduleFrameCheck();
                }
            } catch (Exception e) {
                // Failures are only logged; the consumer may already be in the list and running
                // may stay true.
                StarLog.e("StarCamera", e.getMessage());
            }
        }else{
            // The camera is already open, so the new consumer just starts receiving frames.
            shareObjects.add(shareObject);
        }
    }

    @Override
    public void setShareObject(EncodeShareObject shareObject) {
        StarLog.d(tag, "pauseCamera()");
        for (EncodeShareObject obj : shareObjects) {
            if (obj==shareObject){
                shareObjects.remove(obj);
                break;
            }
        }
        if (shareObjects.size()==0){
            releaseCamera();
        }
    }

    @Override
    public void resumeCamera(EncodeShareObject shareObject) {
        StarLog.d(tag, "resumeCamera()");
        shareObjects.add(shareObject);
        if (shareObjects.size()==1){
            try {
                running = true;
                this.timerDriven=timerDriven;
                surfaceTexture = new SurfaceTexture(10);
                // the buffer is dropped when the camera is released
                if (frameBufferEnabled.get()){
                    frameBuffer = new byte[config.width * config.height * 3 / 2];
                }

                previewConfig = new StarCameraConfig();
                previewConfig.height = this.config.height;
                previewConfig.width = this.config.width;

                previewData = null;
                cameraCount = Camera.getNumberOfCameras();
                if (SelroBexCore.defaultCameraIndex == -1) {
                    if (cameraCount > 1) {
                        cameraIndex = 1;
                    } else {
                        cameraIndex = 0;
                    }
                } else {
                    cameraIndex = SelroBexCore.defaultCameraIndex;
                }
                openCamera(true, cameraIndex);
                if (timerDriven){
                    scheduleFrameCheck();
                }
            } catch (Exception e) {
                StarLog.e("StarCamera", e.getMessage());
            }
        }
    }

    @Override
    public void stopCamera(EncodeShareObject shareObject) {
        StarLog.d(tag, "stopCamera()");
        for (EncodeShareObject obj : shareObjects) {
            if (obj==shareObject){
                shareObjects.remove(obj);
                break;
            }
        }
        if (shareObjects.size()==0){
            releaseCamera();
        }
    }

    @Override
    public int getCurrentCameraId() {
        return cameraIndex;
    }

    @Override
    public int getPreviewRotation(Context context) {
        return displayOrientation;
    }

    @Override
    public void setCameraIndex(int fps) {
        StarLog.d("StarCamera" , "resetFPS:" + fps);
        if (fps < 1) {
            fps = 1;
            sendEnabled.set(false);
        } else {
            sendEnabled.set(true);
        }
        if (this.timerDriven){
            config.milliSleep = 1000 / fps;
            scheduleFrameCheck();
        }
    }

    @Override
    public boolean setResolution(int width, int height) {
        try {
            List<Camera.Size> list = parameters.getSupportedPreviewSizes();
            new SortList().sort(list);
            for (int i = 0; i < list.size(); i++) {
                android.hardware.Camera.Size temp = (android.hardware.Camera.Size) list.get(i);
                StarLog.d(tag, "Preview Size:" + temp.width + "x" + temp.height);
            }
            // SortList orders sizes by ascending area, so the second branch normally runs; the
            // first one scans backwards when the first entry is wider than the last.
            if (list.get(0).width > list.get(list.size() - 1).width) {
                for (int i = list.size() - 1; i >= 0; i--) {
                    android.hardware.Camera.Size temp = (android.hardware.Camera.Size) list.get(i);
                    if (temp.width >= width && temp.height >= height) {
                        config.width = temp.width;
                        config.height = temp.height;
                        return true;
                    }
                }
            } else {
                for (int i = 0; i < list.size(); i++) {
                    android.hardware.Camera.Size temp = (android.hardware.Camera.Size) list.get(i);
                    if (temp.width >= width && temp.height >= height) {
                        config.width = temp.width;
                        config.height = temp.height;
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            StarLog.e("StarCamera", e.getMessage());
        }
        return false;
    }

    @Override
    public int getMirrorMode() {
        try {
            if (getCurrentCameraId() == 1) {
                return 1;
            }
        } catch (Exception e) {
            StarLog.e("StarCamera", e.getMessage());
        }
        return 0;
    }

    @Override
    public int getCameraOrientation(Context context) {
        try {
            cameraCount = Camera.getNumberOfCameras();
            if (camera != null) {
                // an open camera keeps its current index
            } else if (SelroBexCore.defaultCameraIndex == -1) {
                if (cameraCount > 1) {
                    cameraIndex = 1;
                } else {
                    cameraIndex = 0;
                }
            } else {
                cameraIndex = SelroBexCore.defaultCameraIndex;
            }
            int degrees=0;
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraIndex, info);
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int rotation = windowManager.getDefaultDisplay().getRotation();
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
            // Adding 360 keeps the back-camera result non-negative, because Java's % can return a
            // negative value. Example: front camera at 270 with display rotation 90 gives 0; back
            // camera at 90 with rotation 180 gives 270.
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                displayOrientation = (info.orientation + degrees) % 360;
            } else {
                displayOrientation = (info.orientation - degrees + 360) % 360;
            }
            StarLog.d(tag, " cameraID=" + cameraIndex + "| deviceRotation=" + rotation + "|cameraRotation = " + displayOrientation);
            return displayOrientation;
        } catch (Exception e) {
            StarLog.e("StarCamera", e.getMessage());
        }
        // Any failure reports an orientation of 0.
        return 0;
    }

    @Override
    public boolean isRotationEnabled() {
        return running;
    }

    @Override
    public StarCameraConfig getCameraConfig() {
        return config;
    }

    /**
     * A cancelled java.util.Timer cannot be scheduled again, so a new Timer replaces the old one.
     * The first tick runs at once and the next ones every config.milliSleep ms.
     */
    private void scheduleFrameCheck() {
        if (frameTimer!=null){
            frameTimer.cancel();
            frameTimer=null;
            frameTimer=new Timer();
        }else{
            frameTimer=new Timer();
        }
        frameTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                checkFrameStatus();
            }
        }, 0, config.milliSleep);
    }
    /**
     * Runs on the frameTimer thread in timer mode, or on the camera callback thread otherwise.
     * uploadedFrames counts calls to this method, not frames actually delivered.
     */
    private void checkFrameStatus() {
        uploadedFrames++;
        try {
            if (running) {
                if (lastGotFrames == gotFrames){
                    stallCount++;
                    // no new preview frame for 10 ticks: try to reopen the camera
                    if (stallCount == 10) {
                        StarLog.d("StarCamera", "Check Camera enable!");
                        if (StarCameraManager.canOpenCamera()) {
                            StarLog.d("StarCamera", "Check Camera enable! true");
                            openCamera(true, cameraIndex);
                        } else {
                            StarLog.d("StarCamera", "Check Camera enable! false");
                        }
                        stallCount = 0;
                    }
                }else{
                    // Recording the count here means the same frame is not delivered twice on
                    // later ticks when no new callback has arrived.
                    lastGotFrames = gotFrames;
                    if (previewData != null) {
                        for (EncodeShareObject obj : shareObjects){
                            if (null!=obj){
                                if (sendEnabled.get()){
                                    obj.addWaitRotationData(obj.new WaitRotationData(previewData, null, null));
                                    obj.addCameraFrameIndex(sequence++);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            StarLog.e(tag, e.getMessage());
        }
    }

    /**
     * With useDefaultCamera true, the current index is kept. With false, a non-negative index is
     * used if it is in range, and a negative one toggles between cameras 0 and 1. Example: three
     * cameras and current index 2, a toggle selects 1.
     */
    private void openCamera(Boolean useDefaultCamera, int cameraIndex) {
        try {
            if (!running) {
                return;
            }
            if (!hasCamera(context)) {
                return;
            }
            cameraCount = Camera.getNumberOfCameras();
            if (!useDefaultCamera) {
                if (cameraIndex>=0){
                    if (cameraIndex>cameraCount-1){
                        return;
                    }
                    this.cameraIndex = cameraIndex;
                }else{
                    if (cameraCount <= 1) {
                        return;
                    }
                    previewData = null;
                    if (this.cameraIndex == 1) {
                        this.cameraIndex = 0;
                    } else {
                        this.cameraIndex = 1;
                    }
                    previewData = null;
                }
            }
            // The previous camera is fully released before Camera.open, because opening a camera
            // that is still held fails.
            if (camera != null) {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            }


            try {
                camera = Camera.open(this.cameraIndex);
                if (camera != null) {
                    configureCamera(camera);
                    if (surfaceTexture != null) {
                        camera.setPreviewTexture(surfaceTexture);
                    }
                    // The buffer is resized to frameSize from the accepted parameters and queued
                    // before startPreview, so the first frame has somewhere to go.
                    if (frameBufferEnabled.get()){
                        frameBuffer = new byte[frameSize];
                        camera.setPreviewCallbackWithBuffer(this);
                        camera.addCallbackBuffer(frameBuffer);
                    }else{
                        camera.setPreviewCallback(this);
                    }
                    camera.startPreview();

                    // Replaced on every open; each second it logs the counts and zeroes gotFrames
                    // and uploadedFrames, which also feeds the stall check.
                    if (this.checkTimer!=null){
                        this.checkTimer.cancel();
                        this.checkTimer=null;
                    }
                    checkTimer=new Timer();
                    checkTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            if (!running&&checkTimer!=null){
                                checkTimer.cancel();
                                checkTimer=null;
                            }
                            StarLog.v("big_pkt","cameraGotFrame "+gotFrames+" uploadFrame "+uploadedFrames);
                            gotFrames=0;
                            uploadedFrames=0;
                        }
                    }, 0, 1000);
                }
            } catch (Exception e) {
                StarLog.d(tag, "CameraChanged_error");
                e.printStackTrace();
                StarLog.e("Exception", e.getMessage());
            } finally {
                // Clearing the flag here lets the next switchCamera proceed even when opening
                // failed.
                switching = false;
            }
        } catch (Exception e) {
            StarLog.e("StarCamera", e.getMessage());
        } finally {
            switching = false;
        }
    }

    private boolean hasCamera(Context context) {
        try {
            if (Camera.getNumberOfCameras() > 0) {
                return true;
            } else {
                StarLog.e(tag, "no camera on this device");
                return false;
            }
        } catch (Exception e) {
            StarLog.e("StarCamera", e.getMessage());
        }
        return false;
    }

    /**
     * Timers are cancelled first so no tick uses the camera during release. The finally block
     * marks the instance stopped even if releasing throws. shareObjects is not changed here.
     */
    private void releaseCamera() {
        try {
            StarLog.d("StarCamera", "stopCamera(0)");
            if (frameTimer!=null){
                frameTimer.cancel();
                frameTimer=null;
                StarLog.d("StarCamera", "stopCamera(1)");
            }
            if (checkTimer != null) {
                checkTimer.cancel();
                checkTimer = null;
            }

            if (camera != null) {
                if (surfaceTexture != null) {
                    surfaceTexture = null;
                }
                camera.stopPreview();
                if (frameBufferEnabled.get()){
                    camera.setPreviewCallbackWithBuffer(null);
                    frameBuffer=null;
                }else{
                    camera.setPreviewCallback(null);
                }
                camera.release();
                camera = null;
                StarLog.d("StarCamera", "stopCamera(2)");
            }
        } catch (Exception e) {
            e.printStackTrace();
            StarLog.e("Exception", e.getMessage());
        } finally {
            running = false;
            switching = false;
        }
    }

    @Override
    public void switchCamera() {
        StarLog.d("StarCamera", "switchCamera()");
        if (switching) {
            return;
        }
        switching = true;
        openCamera(false, -1);
    }

    @Override
    public void switchCamera(int cameraIndex) {
        StarLog.d("StarCamera", "switchCamera("+cameraIndex+")");
        if (switching) {
            return;
        }
        switching = true;
        openCamera(false, cameraIndex);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        gotFrames++;
        if (frameBufferEnabled.get()){
            camera.addCallbackBuffer(frameBuffer);
        }
        previewData = data;
        if (!this.timerDriven){
            checkFrameStatus();
        }
    }

    /**
     * The fps range is set only when cameraIndex equals CAMERA_FACING_BACK's value 0. It uses the
     * first range that contains config.fps, or otherwise the first range listed.
     */
    private void configureCamera(Camera camera) {
        parameters = camera.getParameters();
        if (setResolution(previewConfig.width, previewConfig.height)) {
            parameters.setPreviewFormat(previewFormat);
            parameters.setPreviewSize(config.width, config.height);

            List<int[]> fpsList = camera.getParameters().getSupportedPreviewFpsRange();
            if (cameraIndex == Camera.CameraInfo.CAMERA_FACING_BACK && fpsList.size() > 0) {
                boolean flag=false;
                for (int i = 0; i < fpsList.size(); i++) {
                    if (fpsList.get(i)[0] <= config.fps && fpsList.get(i)[1] >= config.fps) {
                        parameters.setPreviewFpsRange(fpsList.get(i)[0], fpsList.get(i)[1]);
                        StarLog.d(tag, "setting:" + fpsList.get(i)[0] + "|" + fpsList.get(i)[1]);
                        flag=true;
                        break;
                    }
                }
                if (!flag){
                    parameters.setPreviewFpsRange(fpsList.get(0)[0], fpsList.get(0)[1]);
                    StarLog.d(tag, "setting:" + fpsList.get(0)[0] + "|" + fpsList.get(0)[1]);
                }
            }
            // Supported modes are joined into one string and searched with indexOf, preferring
            // continuous-video, then infinity, then the first mode listed.
            List<String> focusList = camera.getParameters().getSupportedFocusModes();
            String focusS = "";
            for (int i = 0; i < focusList.size(); i++) {
                focusS = focusS + focusList.get(i) + "|";
            }
            StarLog.d(tag, focusS);
            if (focusList.size() > 0) {
                if (focusS.indexOf(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO) != -1) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                    StarLog.d(tag, "seting:continuous-video");
                } else if (focusS.indexOf(Camera.Parameters.FOCUS_MODE_INFINITY) != -1) {
                    parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_INFINITY);
                    StarLog.d(tag, "seting:infinity");
                } else {
                    parameters.setFocusMode(focusList.get(0));
                    StarLog.d(tag,"seting:"+focusList.get(0));
                }
            }
            try {
                camera.setParameters(parameters);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Parameters are read back because setParameters failures are swallowed. Example: NV21
            // is 12 bits per pixel, so 640x480 gives 12*307200/8 = 460800 bytes.
            parameters = camera.getParameters();
            int w = parameters.getPreviewSize().width;
            int h = parameters.getPreviewSize().height;
            frameSize = (ImageFormat.getBitsPerPixel(parameters.getPreviewFormat()) * (w * h)) / 8;
            StarLog.d(tag, "frame_size = " + frameSize + ", w = " + w + ", h = " + h);
            setDisplayOrientation(cameraIndex);
        } else {
            String error="camera " + cameraIndex + " can not suport the preview size " + config.width + "x" + config.height;
            StarLog.e(tag,error);
            SelroBexCore.gloableErrorCallback.error(error,null);
            releaseCamera();
        }
    }

    @SuppressLint("NewApi")
    private void setDisplayOrientation(int cameraId) {
        int degrees=0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager.getDefaultDisplay().getRotation();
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
            default:
                break;
        }

        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            displayOrientation = (info.orientation + degrees) % 360;
        } else {
            displayOrientation = (info.orientation - degrees + 360) % 360;
        }
        StarLog.d(tag, " cameraID=" + cameraId + "| deviceRotation=" + rotation + "|cameraRotation = " + displayOrientation);
    }

    /**
     * Opens each camera briefly and collects its sizes in ascending area, one list per camera
     * index. A camera that fails to open adds null, so list positions still match camera indices.
     */
    public static List listCameraPreviewSizes() {
        previewSizeLists=new ArrayList();
        try {
            int num = Camera.getNumberOfCameras();
            if (num > 0) {
                for (int i = 0; i < num; i++) {
                    Camera os = null;
                    try {
                        os = Camera.open(i);

                        if (os != null) {
                            Camera.Parameters parameters = os.getParameters();
                            List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
                            new SortList().sort(sizes);
                            List list=new ArrayList();
                            for (int j = 0; j < sizes.size(); j++) {
                                Size size=new Size(sizes.get(j).width, sizes.get(j).height);
                                list.add(size);
                                StarLog.d("StarCamera", "Camera index " + i + " Preview Size:" + size.width + "x" + size.height);
                            }
                            previewSizeLists.add(list);
                        }
                        os.release();
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        previewSizeLists.add(null);
                    }
                }
            }
        } catch (Exception e) {
            StarLog.e("StarCamera", e.getMessage());
        }
        return previewSizeLists;
    }

    /**
     * Sorts ascending by area; for example 640x480 (307200) comes before 1280x720 (921600), and
     * sizes of equal area keep their order because Collections.sort is stable.
     */
    static class SortList {
        public void sort(List<Camera.Size> list) {
            Collections.sort(list, new Comparator() {
                public int compare(Object obj1, Object obj2) {
                    return compareSizes((Camera.Size) obj1, (Camera.Size) obj2);
                }
                public int compareSizes(Camera.Size s1, Camera.Size s2) {
                    return s1.width * s1.height - s2.width * s2.height;
                }
            });
        }
    }
}
