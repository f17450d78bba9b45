/*
 * Captures frames from the Camera2 API into an ImageReader, copies the Y, U and V planes into
 * reusable byte arrays, and hands them to every registered EncodeShareObject. Frames go out either
 * as each image arrives or from a fixed-period timer. startCamera and resumeCamera register
 * consumers, and only the first registration picks a camera and calls openCamera. openCamera tears
 * down the previous session, device, reader, timers and background thread, picks an output size,
 * starts a new HandlerThread and reader, then opens the device under a one-permit semaphore. The
 * device callback releases that permit and starts a repeating preview request aimed at the reader.
 * stopCamera and setShareObject remove consumers, and the last removal disables capture and resets
 * everything.
 */
package com.selrobex.starrtcsdk.core.camera;

import androidx.annotation.RequiresApi;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Range;
import android.util.Size;
import android.view.Surface;
import android.view.WindowManager;

import com.selrobex.starrtcsdk.core.SelroBexCore;
import com.selrobex.starrtcsdk.core.pusher.EncodeShareObject;
import com.selrobex.starrtcsdk.core.utils.StarLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Single shared camera source: shareObjects holds the consumers, enabled gates both opening and
 * pushing, and switching keeps camera switches from overlapping.
 */
public class StarCamera2 implements IStarCamera {
    private String tag = "StarCamera2";
    private StarCameraConfig config;
    private StarCameraConfig previewConfig;
    private Context context;
    private int previewRotation = 0;
    private String cameraId;
    private int cameraIndex = 0;
    private Handler handler;
    private CameraDevice cameraDevice;
    private CameraCaptureSession captureSession;
    /**
     * Rebuilt on every getSupportedPreviewSizes call, with one entry per legacy camera index, each
     * either that camera's size list or null.
     */
    private static List supportedPreviewSizes = null;
    private ImageReader imageReader;
    /**
     * startCamera and resumeCamera set this true; it goes false when the last consumer leaves or
     * opening fails. openCamera returns early and pushFrame drops frames while it is false, and
     * the reconnect thread in onDisconnected stops polling.
     */
    private Boolean enabled = false;
    /**
     * A copy-on-write list lets pushFrame iterate on the handler or timer thread while consumers
     * are added or removed from other threads. Removing an element inside a for-each loop over it
     * does not throw, because the iterator walks a snapshot.
     */
    private List<EncodeShareObject> shareObjects = new CopyOnWriteArrayList<>();
    private Timer frameTimer;
    private Timer statsTimer;
    /**
     * When true, frameTimer pushes the latest copied planes every config.frameInterval ms and
     * image arrival only refreshes the planes. When false, each arriving image is pushed at once.
     */
    private boolean timerDriven = false;
    /**
     * Cleared by setCameraIndex for a requested rate below 1. pushFrame still counts uploadFrames
     * then, but hands nothing to consumers.
     */
    private AtomicBoolean sendEnabled = new AtomicBoolean(true);
    private CameraManager cameraManager;
    private String[] cameraIds;
    private HandlerThread backgroundThread;

    /**
     * One permit. openCamera takes it before cameraManager.openCamera, and onOpened, onError and
     * onDisconnected give it back. resetCamera takes and returns it around teardown, so teardown
     * waits for a pending open to report back.
     */
    final private Semaphore cameraLock = new Semaphore(1);
    /**
     * Set by both switchCamera overloads. It is cleared when the device opens, errors or
     * disconnects, or when openCamera rejects the requested index.
     */
    private boolean switching = false;

    @SuppressLint({"NewApi", "LocalSuppress"})
    private CameraDevice.StateCallback deviceStateCallback = new CameraDevice.StateCallback() {//摄像头开启情况回调
        @Override
        public void onDisconnected(CameraDevice cameraDevice) {
            // Returns the permit and closes the device, then starts a thread that tries to reopen
            // the same cameraIndex once StarCameraManager.canOpenCamera allows it.
            StarLog.d(tag,"onDisconnected ");
            cameraLock.release();
            if (null != StarCamera2.this.cameraDevice) {
                StarCamera2.this.cameraDevice.close();
                switching = false;
                StarCamera2.this.cameraDevice = null;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Polls every 500 ms. If enabled turns false, for example because the last
                    // consumer stopped, the thread exits without reopening.
                    while (enabled) {
                        StarLog.d(tag,"Check Camera enable!");
                        if (!StarCameraManager.canOpenCamera()){
                            StarLog.d(tag,"Check Camera enable! false");
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }else {
                            StarLog.d(tag,"Check Camera enable! true");
                            // force=true reopens the current cameraId without changing the
                            // selection.
                            openCamera(true,cameraIndex);
                            break;
                        }
                    }
                }
            }).start();
        }

        @Override
        public void onError(CameraDevice cameraDevice, int error) {
            // Returns the permit and clears switching so a later switch can proceed. Unlike
            // onDisconnected, no reopen is attempted here.
            StarLog.e(tag,"onError 发生错误 "+error);
            cameraLock.release();
            switching = false;
            if (null != StarCamera2.this.cameraDevice) {
                StarCamera2.this.cameraDevice.close();
                StarCamera2.this.cameraDevice = null;
            }
        }

        @Override
        public void onOpened(CameraDevice cameraDevice) {
            // Returns the permit, stores the device and recomputes previewRotation for the new
            // cameraId. It then builds a preview request and asks for a session whose only output
            // is the reader's surface.
            StarLog.d(tag,"onOpened ");
            cameraLock.release();
            StarCamera2.this.cameraDevice = cameraDevice;
            try {
                updateDisplayRotation(cameraId);
                final CaptureRequest.Builder builder = StarCamera2.this.cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                Surface surfaceImageReader = StarCamera2.this.imageReader.getSurface();
                builder.addTarget(surfaceImageReader);
                StarCamera2.this.cameraDevice.createCaptureSession(Arrays.asList(surfaceImageReader), new CameraCaptureSession.StateCallback() {
                    @Override
                    public void onConfigured(CameraCaptureSession cameraCaptureSession) {
                        // resetCamera may have closed and nulled the device between the session
                        // request and this callback. In that case no repeating request is started.
                        if (StarCamera2.this.cameraDevice == null) {
                            return;
                        }
                        // 构建会话
                        captureSession = cameraCaptureSession;
                        try {
                            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);//查询设备支持能力
                            Integer hardwareLevel = characteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL);
                            StarLog.d(tag,"hardwareLevel : "+hardwareLevel);
                            // Continuous-picture autofocus is requested only when
                            // SelroBexCore.isIotDevice is false.
                            if (!SelroBexCore.isIotDevice) {
                                builder.set(CaptureRequest.CONTROL_AF_MODE,
                                        CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE);
                            }
                            // Takes the last auto-exposure target fps range the device lists.
                            // Nothing here sorts the array, so the choice follows the device's
                            // reported order.
                            Range<Integer>[] ranges = characteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES);
                            builder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, ranges[ranges.length-1]);
                            CaptureRequest request = builder.build();//创建捕获请求
                            // No capture callback is given, because frames are consumed only
                            // through the ImageReader listener.
                            captureSession.setRepeatingRequest(request, null, handler);//设置反复捕获数据，一直播放视频
                        } catch (CameraAccessException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onConfigureFailed(
                            CameraCaptureSession cameraCaptureSession) {
                        StarLog.e(tag,"配置失败");
                    }
                }, null);
            } catch (CameraAccessException e) {
                e.printStackTrace();
            } finally {
                // The finally block clears switching even when building the session throws
                // CameraAccessException.
                switching = false;
            }
        }
    };
    /**
     * Static, so it is shared by the instance and by getSupportedPreviewSizes. A change made with
     * setImageFormat applies from the next reader creation, size query or setResolution.
     */
    private static int imageFormat = ImageFormat.YUV_420_888;
    private static StarCamera2 instance;

    /**
     * Lazily creates the shared instance on the first call and returns that same object
     * afterwards.
     */
    public static StarCamera2 getInstance(){
        if (instance ==null){
            instance = new StarCamera2();
        }
        return instance;
    }
    public static void setImageFormat(int format){
        imageFormat = format;
    }
    /**
     * Reusable copies of the latest frame's planes. They are reset to null whenever the reader is
     * recreated, so pushFrame skips until the new reader has delivered a frame.
     */
    private byte[] yPlane;
    private byte[] uPlane;
    private byte[] vPlane;
    @SuppressLint({"MissingPermission", "NewApi"})
    private void openCamera(Boolean force,int index){
        try {
            if(!enabled)return;
            if (cameraIds == null)return;

            if(!force){
                // Example: cameraIds of "0" and "1" with index 2 gives 2 > 1, so the switch is
                // rejected and switching is cleared.
                if (index >= 0){
                    if (index > cameraIds.length-1){
                        switching = false;
                        return;
                    }
                    cameraIndex = index;
                    cameraId = cameraIds[cameraIndex];
                }else {
                    if (cameraIds.length <= 1 ){
                        switching = false;
                        return;
                    }else {
                        // Toggle example: a current id of "1" is not cameraIds[0], so it becomes
                        // "0" with index 0. From "0" it becomes "1". With three ids, "2" goes to
                        // "0", so the toggle then moves only between the first two.
                        if (cameraId.equals(cameraIds[0])) {
                            cameraId = cameraIds[1];
                            cameraIndex = 1;
                        } else {
                            cameraId = cameraIds[0];
                            cameraIndex = 0;
                        }
                    }
                }
            }

            // resetCamera runs after the index checks, so a rejected switch leaves the camera running.
            resetCamera();

            // setResolution overwrites config.pWidth and config.pHeight with the chosen size.
            // Searching from previewConfig means each reopen starts from the size captured at
            // start or resume, not from the previous camera's pick. Example: a 640x480 request
            // where camera 0 chose 720x480 still searches for at least 640x480 on camera 1.
            if(!setResolution(previewConfig.pWidth,previewConfig.pHeight)){
                String errorMsg = "camera " + cameraIndex + " can not suport the preview size " + config.pWidth + "x" + config.pHeight;
                StarLog.e(tag,errorMsg);
                // The failure is reported through the global error callback and enabled is
                // cleared. The camera stays closed until startCamera or resumeCamera sets enabled
                // again.
                SelroBexCore.gloableErrorCallback.error(errorMsg,null);
                enabled = false;
                return;
            }
            if (captureSession != null) {
                captureSession.close();
                captureSession = null;
            }
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }
            if (imageReader != null){
                imageReader.close();
                imageReader = null;
            }

            yPlane = null;
            uPlane = null;
            vPlane = null;

            //启动相机的的线程
            backgroundThread = new HandlerThread("Camera2Background");

            backgroundThread.start();
            handler = new Handler(backgroundThread.getLooper());
            StarLog.d(tag,"video size: "+config.pWidth+"x"+config.pHeight);
            // The reader uses the size setResolution just wrote into config. maxImages is 1, so
            // the single held image must be closed before the next one can be acquired, which the
            // runnable below does after copying.
            imageReader = ImageReader.newInstance(config.pWidth, config.pHeight, imageFormat, 1);//定义imageReader对象,参数为宽，高，格式，队列能包含的数据数
            //定义imageReader回调事件,参数时间回调函数,线程的handler
            imageReader.setOnImageAvailableListener(new ImageReader.OnImageAvailableListener() {
                @Override
                public void onImageAvailable(final ImageReader imageReader) {
                    //当有数据在队列时。
                    handler.post(new Runnable() {//异步的线程
                        @Override
                        public void run() {
                            // acquireNextImage returns null when no new image is queued, and the
                            // null check skips that post.
                            Image image = imageReader.acquireNextImage();//读取一帧数据
                            if (image == null) {
                                return;
                            }
                            ++gotFrames;
                            Image.Plane[] planes = image.getPlanes();
                            // 重复使用缓冲区
                            if (yPlane == null || uPlane == null || vPlane == null) {
                                yPlane = new byte[planes[0].getBuffer().remaining()];
                                uPlane = new byte[planes[1].getBuffer().remaining()];
                                vPlane = new byte[planes[2].getBuffer().remaining()];
                            }
                            planes[0].getBuffer().get(yPlane);
                            planes[1].getBuffer().get(uPlane);
                            planes[2].getBuffer().get(vPlane);
                            // In timer mode this only refreshes the planes. frameTimer sends
                            // whatever copy is current, so a frame can be sent more than once or
                            // not at all, depending on the two rates.
                            if (!timerDriven) {
                                pushFrame();//把数据推送到编码器
                            }
                            image.close();//数据处理完后，请及时close，否则队列会堵塞。
                        }
                    });
                }
            }, handler);//监听中的handler

            yPlane = null;
            uPlane = null;
            vPlane = null;
            //打开摄像头真正的代码
            try {
                // Waits up to 2.5 s for the permit, which is then held until a device callback
                // returns it. A timeout throws, is caught below and clears enabled.
                if (!cameraLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                    throw new RuntimeException("Time out waiting to lock camera opening.");
                }
                cameraManager.openCamera(cameraId, deviceStateCallback, handler);//打开摄像头，参数是 id，监听（摄像头打开与未打开），监听中的handler
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                enabled = false;
            }

            // In timer mode the push timer starts right after the open request, but it sends
            // nothing until the first frame has filled the planes.
            if (timerDriven) {
                startFrameTimer();
            }
            // Replaces any earlier stats timer with one that logs, once per second, the received
            // and pushed frame counts and then zeroes both. When enabled is false, the timer
            // cancels itself but still logs that tick.
            if(statsTimer != null) {
                statsTimer.cancel();
                statsTimer = null;
            }
            statsTimer = new Timer();
            statsTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if(!enabled) {
                        if(statsTimer != null) {
                            statsTimer.cancel();
                            statsTimer = null;
                        }
                    }
                    StarLog.v(
                            "big_pkt",
                            "cameraGotFrame "
                                    + StarCamera2.this.gotFrames
                                    + " uploadFrame "
                                    + StarCamera2.this.uploadFrames
                    );
                    StarCamera2.this.gotFrames = 0;
                    StarCamera2.this.uploadFrames = 0;
                }
            }, 0, 1000);
        } catch (Exception e) {
            StarLog.e("StarCamera", e.getMessage());
        }
    }

    /**
     * Replaces any running push timer with one that first fires immediately and then every
     * config.frameInterval ms. Timer.schedule rejects a period of zero or less, so frameInterval
     * must be positive.
     */
    private void startFrameTimer() {
        if(frameTimer != null) {
            frameTimer.cancel();
            frameTimer = null;
        }
        frameTimer = new Timer();
        frameTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                pushFrame();
            }
        }, 0, config.frameInterval);
    }

    /**
     * gotFrames counts acquired images and uploadFrames counts pushFrame calls that found planes
     * ready. The stats timer zeroes both each second.
     */
    private int gotFrames = 0;
    private int uploadFrames = 0;
    @SuppressLint({"NewApi", "LocalSuppress"})
    private void pushFrame(){
        if(!enabled)return;
        if(yPlane == null || uPlane == null || vPlane == null){
            return;
        }
        ++uploadFrames;

        if (shareObjects.size() > 0){
            for (EncodeShareObject shareObject : shareObjects) {
                if(shareObject != null) {
                    if (sendEnabled.get()){
                        shareObject.addWaitRotationData(shareObject.new WaitRotationData(yPlane, uPlane, vPlane));
                        shareObject.addCameraFrameIndex(frameIndex++);
                    }
                }
            }
        }
    }

    /**
     * Incremented once per consumer per pushed frame, not once per frame: with two consumers, one
     * frame gets indices 4 and 5. Nothing shown resets it.
     */
    private int frameIndex = 0;

    @SuppressLint("NewApi")
    private void updateDisplayRotation(String cameraID) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(Integer.parseInt(cameraID), info);

        int deviceRotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getRotation();
        int rotate = 0;
        switch (deviceRotation) {
            case Surface.ROTATION_0:
                rotate = 0;
                break;
            case Surface.ROTATION_90:
                rotate = 90;
                break;
            case Surface.ROTATION_180:
                rotate = 180;
                break;
            case Surface.ROTATION_270:
                rotate = 270;
                break;
        }
        // Front-facing
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            previewRotation = info.orientation + rotate;
        } else { // Back-facing
            previewRotation = info.orientation - rotate + 360;
        }
        previewRotation = previewRotation % 360;
        StarLog.d(tag," cameraID="+cameraID + "| deviceRotation="+ deviceRotation+"|cameraRotation = " + previewRotation);
    }

    /**
     * Blocks on cameraLock with no timeout, so teardown waits for any pending open to reach a
     * device callback. The permit is returned in finally.
     */
    private void resetCamera() {
        StarLog.d(tag,"resetCamera()");
        try {
            cameraLock.acquire();

            if (null != captureSession) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    captureSession.close();
                }
                captureSession = null;
            }
            if (null != cameraDevice) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    cameraDevice.close();
                }
                cameraDevice = null;
            }
            if(frameTimer != null) {
                frameTimer.cancel();
                frameTimer = null;
            }
            if(statsTimer != null) {
                statsTimer.cancel();
                statsTimer = null;
            }
            // The background thread is stopped before the reader is closed. quitSafely lets
            // already-queued copy runnables finish, and join waits for them, so they don't read
            // from a reader that has already been closed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                stopBackgroundThread();
            }
            if (null != imageReader){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    imageReader.close();
                }
                imageReader = null;
            }
        } catch (InterruptedException e){
            e.printStackTrace();
        }
        catch (Exception e2) {
            e2.printStackTrace();
        }finally {
            cameraLock.release();
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    private void stopBackgroundThread() {
        if(backgroundThread != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                backgroundThread.quitSafely();
            }
            try {
                backgroundThread.join();
                backgroundThread = null;
                handler = null;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void setCameraIndex(int frameRate) {
        StarLog.d(tag,"resetFPS:"+frameRate);
        if (frameRate <1 ){
            sendEnabled.set(false);
            frameRate = 1;
        }else {
            sendEnabled.set(true);
        }
        if(timerDriven) {
            config.frameInterval = 1000 / frameRate;
            startFrameTimer();
        }
    }

    @Override
    public int getPreviewRotation(Context context) {
        return previewRotation;
    }

    @Override
    public int getCurrentCameraId() {
        // After a switch this is the position in cameraIds. At start it is the parsed default id
        // or SelroBexCore.defaultCameraIndex.
        return cameraIndex;
    }

    @RequiresApi(api=21)
    public static List getSupportedPreviewSizes(Context context) {
        supportedPreviewSizes = new ArrayList();
        try {
            int num = Camera.getNumberOfCameras();
            CameraManager cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            if (num > 0){
                for(int i=0;i<num;i++){
                    try {
                        CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(i+"");
                        StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                        Size[] sizes = map.getOutputSizes(imageFormat);
                        // MyComparator orders sizes by ascending pixel area.
                        Arrays.sort(sizes, new MyComparator());
                        List<com.selrobex.starrtcsdk.core.utils.Size> thisCameraSupportedSizes = new ArrayList<>();
                        for(int index = 0; index < sizes.length; index++) {
                            Size size = sizes[index];
                            com.selrobex.starrtcsdk.core.utils.Size currentSize = new com.selrobex.starrtcsdk.core.utils.Size(size.getWidth(), size.getHeight());
                            thisCameraSupportedSizes.add(currentSize);
                            StarLog.d("StarCamera2", "Camera index " + i + " Preview Size:" + size.getWidth() + "x" + size.getHeight());
                        }
                        supportedPreviewSizes.add(thisCameraSupportedSizes);
                    }catch (CameraAccessException e){
                        e.printStackTrace();
                        supportedPreviewSizes.add(null);
                    }
                }
            }
        }catch (Exception e){
            StarLog.e("StarCamera",e.getMessage());
        }
        return supportedPreviewSizes;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean setResolution(int pwidth,int pheight) {
        try {
            CameraCharacteristics characteristics = cameraManager.getCameraCharacteristics(cameraId);
            StreamConfigurationMap map = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
            Size[] sizes = map.getOutputSizes(imageFormat);
            Arrays.sort(sizes, new MyComparator());
            for(int i = 0; i < sizes.length; i++) {
                Size size = sizes[i];
                StarLog.d(tag,"Preview Size:" + size.getWidth() + "x" + size.getHeight());
            }
            Size candidateSize=null;
            // The sort is by area, so this branch triggers only when the smallest-area entry is
            // wider than the largest. It then scans from the largest area down and takes the
            // largest fit. Otherwise it takes the smallest-area fit. Example: 640x480 requested
            // from 320x240, 640x480 and 1280x720 gives 640x480.
            if(sizes[0].getWidth() > sizes[sizes.length - 1].getWidth()) {
                for(int i=sizes.length-1;i>=0;i--) {
                    Size size = sizes[i];
                    if(size.getWidth() >= pwidth && size.getHeight() >= pheight) {
                        candidateSize = size;
                        break;
                    }
                }
            } else {
                for(int i = 0; i < sizes.length; i++) {
                    Size size = sizes[i];
                    if(size.getWidth() >= pwidth && size.getHeight() >= pheight) {
                        candidateSize = size;
                        break;
                    }
                }
            }
            if(candidateSize == null) {
                return false;
            }
            config.pWidth = candidateSize.getWidth();
            config.pHeight = candidateSize.getHeight();
            StarLog.d(tag,"Selected Preview Size:" + candidateSize.getWidth() + "x" + candidateSize.getHeight());
            return true;
        } catch (CameraAccessException e) {
            e.printStackTrace();
            return false;
        } catch (NullPointerException e) {
            //当运行相应代码的时候出异常
            System.out.println("出现错误。");
            return false;
        }

    }

    @Override
    public void setShareObject(EncodeShareObject shareObject) {
        StarLog.d(tag,"pauseCamera()");
        for(EncodeShareObject shareObject_temp : shareObjects) {
            if(shareObject_temp == shareObject) {
                shareObjects.remove(shareObject_temp);
                break;
            }
        }
        if(shareObjects.size() == 0) {
            enabled = false;
            resetCamera();
        }
    }

    @Override
    public int getMirrorMode() {
        if (getCurrentCameraId()!=1){
            return 0;
        }else {
            return 1;
        }
    }

    @Override
    @RequiresApi(api=21)
    public int getCameraOrientation(Context context) {
        try {
            cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
            try {
                cameraIds = cameraManager.getCameraIdList();
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
            if (cameraIds != null && cameraIds.length > 0) {
                StarLog.d(tag, "camera ids count" + cameraIds.length);
                // 选取合适的摄像头，给了用户选择设置摄像头序号就用该摄像头
                if (SelroBexCore.defaultCameraIndex == -1) {
                    // With no default set, the second id is used when there is more than one,
                    // otherwise the first: ids "0", "1" and "2" give "1".
                    cameraId = cameraIds.length > 1 ? cameraIds[1] : cameraIds[0];
                    cameraIndex = Integer.parseInt(cameraId);
                } else {
                    cameraId = SelroBexCore.defaultCameraIndex + "";
                    cameraIndex = SelroBexCore.defaultCameraIndex;
                }
            }
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(Integer.parseInt(cameraId), info);
            int deviceRotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getRotation();
            int rotate = 0;
            switch (deviceRotation) {
                case Surface.ROTATION_0:
                    rotate = 0;
                    break;
                case Surface.ROTATION_90:
                    rotate = 90;
                    break;
                case Surface.ROTATION_180:
                    rotate = 180;
                    break;
                case Surface.ROTATION_270:
                    rotate = 270;
                    break;
            }
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                previewRotation = info.orientation + rotate;
                previewRotation %= 360;
            } else { // Back-facing
                previewRotation = info.orientation - rotate + 360;
                previewRotation %= 360;
            }
            StarLog.d(tag," cameraID="+cameraId + "| deviceRotation="+ deviceRotation+"|cameraRotation = " + previewRotation);
            return previewRotation;
        }catch (Exception e){
            StarLog.e("StarCamera",e.getMessage());
        }
        return 0;
    }

    @Override
    public boolean isRotationEnabled() {
        return enabled;
    }

    @Override
    public StarCameraConfig getCameraConfig() {
        return config;
    }

    @Override
    @SuppressLint("NewApi")
    public void resumeCamera(EncodeShareObject shareObject) {
        StarLog.d(tag,"resumeCamera()");
        shareObjects.add(shareObject);
        if(shareObjects.size() == 1) {
            try {
                enabled = true;
                previewConfig = new StarCameraConfig();
                previewConfig.pWidth = config.pWidth;
                previewConfig.pHeight = config.pHeight;
                yPlane = null;
                uPlane = null;
                vPlane = null;
                cameraManager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                try {
                    cameraIds = cameraManager.getCameraIdList();
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
                if (cameraIds != null && cameraIds.length > 0) {
                    StarLog.d(tag, "camera ids count" + cameraIds.length);
                    // 选取合适的摄像头，给了用户选择设置摄像头序号就用该摄像头
                    if (SelroBexCore.defaultCameraIndex == -1) {
                        cameraId = cameraIds.length > 1 ? cameraIds[1] : cameraIds[0];
                        cameraIndex = Integer.parseInt(cameraId);
                    } else {
                        cameraId = SelroBexCore.defaultCameraIndex + "";
                        cameraIndex = SelroBexCore.defaultCameraIndex;
                    }
                }else{
                    StarLog.d(tag," @@@@@@  this device has no camera  @@@@@@");
                    return;
                }
                openCamera(true,cameraIndex);
            } catch (Exception e) {
                StarLog.e("StarCamera2", e.getMessage());
            }
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void stopCamera(EncodeShareObject shareObject) {
        for(EncodeShareObject shareObject_temp : shareObjects) {
            if(shareObject_temp == shareObject) {
                shareObjects.remove(shareObject_temp);
                break;
            }
        }
        if(shareObjects.size() == 0) {
            enabled = false;
            StarLog.d(tag,"stopCamera()");
            resetCamera();
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void startCamera(Context context, EncodeShareObject shareObject, StarCameraConfig config, boolean timerDriven) {
        if(shareObjects.size() == 0) {
            try {
                StarLog.d("StarCamera2", "initSDK camera:" + config.pWidth + "|" + config.pHeight + "|" + imageFormat);
                enabled = true;
                this.timerDriven = timerDriven;
                this.context = context;
                shareObjects.add(shareObject);
                this.config = config;
                previewConfig = new StarCameraConfig();
                previewConfig.pWidth = this.config.pWidth;
                previewConfig.pHeight = this.config.pHeight;

                yPlane = null;
                uPlane = null;
                vPlane = null;

                cameraManager = (CameraManager) this.context.getSystemService(Context.CAMERA_SERVICE);
                try {
                    cameraIds = cameraManager.getCameraIdList();
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
                if (cameraIds != null && cameraIds.length > 0) {
                    StarLog.d(tag, "camera ids count" + cameraIds.length);
                    // 选取合适的摄像头，给了用户选择设置摄像头序号就用该摄像头
                    if (SelroBexCore.defaultCameraIndex == -1) {
                        cameraId = cameraIds.length > 1 ? cameraIds[1] : cameraIds[0];
                        cameraIndex = Integer.parseInt(cameraId);
                    } else {
                        cameraId = SelroBexCore.defaultCameraIndex + "";
                        cameraIndex = SelroBexCore.defaultCameraIndex;
                    }
                } else {
                    StarLog.d(tag, " @@@@@@  this device has no camera  @@@@@@");
                    return;
                }
                openCamera(true, cameraIndex);
            } catch (Exception e) {
                StarLog.e("StarCamera2", e.getMessage());
            }
        }else{
            shareObjects.add(shareObject);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void switchCamera() {
        StarLog.d(tag,"switchCamera()");
        // This blocks overlapping switches until a device callback clears the flag. A switch that
        // openCamera rejects for its index clears the flag again.
        if(switching) return;
        switching = true;
        openCamera(false,-1);
    }

    @Override
    public void switchCamera(int index) {
        if(switching) return;
        switching = true;
        StarLog.d(tag,"switchCamera("+index+")");
        openCamera(false,index);
    }

    /**
     * Raw Comparator over android.util.Size that orders by ascending width × height: 640x480
     * (307200) sorts before 1280x720 (921600).
     */
    static class MyComparator implements Comparator {
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        public int compareArea(Size lhs, Size rhs) {
            return lhs.getWidth()*lhs.getHeight() - rhs.getWidth()*rhs.getHeight();
        }
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public int compare(Object obj1, Object obj2) {
            return compareArea((Size) obj1, (Size)obj2);
        }
    }
}
