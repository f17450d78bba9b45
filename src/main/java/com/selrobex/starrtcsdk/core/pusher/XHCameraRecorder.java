/*
 * Captures camera frames and turns each into an NV12 big frame and, optionally, a small one. It
 * shows them as previews and, while recording, sends them to the core socket either as raw frames
 * or as NAL units from a hardware encoder. init() stores the settings, starts a once-a-second
 * frame counter and, on the hard-encode video path, builds the big encoder. start() then opens the
 * camera and launches worker threads that exchange data through one EncodeShareObject:
 * VideoCodecThread converts camera frames and fills the encode queue, and the input and output
 * codec threads move frames into the encoder and push its output. Every worker loop watches
 * isWorking, and stop(), guarded by hasStoped, does the teardown once.
 */
package com.selrobex.starrtcsdk.core.pusher;

import android.annotation.SuppressLint;
import android.content.Context;

import com.selrobex.starrtcsdk.KeepMe;
import com.selrobex.starrtcsdk.api.XHConstants;
import com.selrobex.starrtcsdk.core.SelroBexCore;
import com.selrobex.starrtcsdk.core.camera.StarCameraConfig;
import com.selrobex.starrtcsdk.core.camera.StarCameraManager;
import com.selrobex.starrtcsdk.core.hard_codec.StarHardDecoder;
import com.selrobex.starrtcsdk.core.hard_codec.StarHardEncoder;
import com.selrobex.starrtcsdk.core.live.StarAudioConfig;
import com.selrobex.starrtcsdk.core.utils.StarLog;
import com.selrobex.starrtcsdk.core.videosrc.StarVideoData;
import com.selrobex.starrtcsdk.core.videosrc.XHVideoSourceCallback;
import com.selrobex.starrtcsdk.core.videosrc.XHVideoSourceManager;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * init() must run before start(), because start() reads mediaType, pusherType, fpsBig and the
 * context, and only init() sets them. A second stop() returns at once through hasStoped.
 */
@KeepMe
public class XHCameraRecorder implements IXHRecorder{

    /**
     * for common
     */
    public String TEXTTAG = "XHCameraRecorder" + this; // log tag
    /**
     * Application context taken in init(), so the recorder does not hold on to the caller's
     * activity.
     */
    public Context theContext; // context
    /**
     * Set true by start() and false by init() and stop(). Each worker loop checks it first and,
     * once it is false, calls stop() and exits.
     */
    public AtomicBoolean isWorking = new AtomicBoolean(false); // whether is working
    /**
     * Makes stop() do its teardown once. init() clears it, and the fps timer cancels itself on its
     * next tick after it turns true.
     */
    public AtomicBoolean hasStoped = new AtomicBoolean(false); // whether right stoped
    /**
     * Cleared by pause() and stop(), set by resume() and start(). While it is false, frames are
     * still converted and previewed but are not queued for encoding or pushed raw.
     */
    public AtomicBoolean isRecording = new AtomicBoolean(false); // when isRecording == true, then start video encode and pushStream!
    /**
     * for video
     */
    public String pusherType;
    /**
     * Preview rotation in degrees, read in init() only on the hard-encode video path. A value with
     * value%180==0 picks the landscape encoder size and SPS/PPS, other values the portrait ones;
     * for example, 90 gives portrait.
     */
    public int neetRotation = 0;
    /**
     * Counts frames taken from the rotation queue by VideoCodecThread. The timer logs it and
     * resets it to zero every second.
     */
    public int cameraCount = 0; // for video camera count
    /**
     * Incremented only in MediaCodecOutputThread, so on the soft-encode path the logged value
     * stays 0.
     */
    public int fpsCount = 0; // for video fps count
    /**
     * Created in each init(). It is cancelled by stop() or by its own task once hasStoped is set.
     */
    public Timer fpsTimer; // for fps timer
    /**
     * Frame rate copied in init(). It sets the camera frame interval and the big encoder rate.
     */
    public int fpsBig; // for big video fps
    /**
     * Bit rate in kbps copied in init() and multiplied by 1000 when the encoder is built, so 800
     * becomes 800000.
     */
    public int bitrateBig; // for big video bit rate
    /**
     * Last big NV12 frame published on the no-callback path; it is previewed and queued for
     * encoding.
     */
    public byte[] rotationDataNV12 = null;
    /**
     * Small frame for the same path. It is null when the crop type is one of the SMALL_NONE values
     * or no small buffer was allocated.
     */
    public byte[] rotationDataNV12Small = null;
    /**
     * Big hardware encoder created in init() on the hard-encode video path. A failed init() and
     * stop() both clear it.
     */
    public StarHardEncoder hardEncoder;
    public StarHardEncoder hardEncoderSmall;
    public StarHardDecoder hardDecoder;
    public StarHardDecoder hardDecoderSmall;
    /**
     * Its ordinal goes to the native conversion calls, and its SMALL_NONE values switch the small
     * stream off.
     */
    public XHConstants.XHCropTypeEnum starCropTypeEnum;
    /**
     * Created anew by each start(). The camera fills it, VideoCodecThread drains camera frames and
     * refills the encode queues, and stop() releases it.
     */
    public EncodeShareObject shareObject;
    /**
     * Stream id passed to every socket call; it stays -1 until init() sets it.
     */
    public int oid = -1;
    /**
     * Only VIDEO_ONLY and VIDEO_AND_AUDIO open the camera and build video threads. For other
     * values only the encoder start on the socket remains.
     */
    public XHConstants.XHRtcMediaTypeEnum mediaType;

    /**
     * for audio
     */
    public StarAudioConfig audioConfig;

    public XHCameraRecorder() {
    }

    /**
     * create the encode and recorder thread
     */
    private void startCodecAndPushThread(){
        // A fresh share object per start, so the camera and every thread launched below read and
        // write the same queues.
        shareObject = new EncodeShareObject();
        if(mediaType== XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_ONLY
                ||mediaType==XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO) {
            // Only the camera and the conversion thread depend on mediaType and videoEnable. The
            // encoder start below runs in every case, so audio-only sessions still reach
            // startEncoder.
            if (SelroBexCore.videoEnable) {
                StarLog.d(TEXTTAG, "VideoCodecThread start!");
                StarCameraConfig cameraConfig = new StarCameraConfig();
                cameraConfig.previewWidth = SelroBexCore.cameraPreviewW;
                cameraConfig.previewHeight = SelroBexCore.cameraPreviewH;
                cameraConfig.previewFrameRate = SelroBexCore.cameraPreviewFramrate;
                // This divides by fpsBig, which init() copies from SelroBexCore.fpsBig. A value of
                // 0 throws ArithmeticException. At 25 fps the interval is 40 ms.
                cameraConfig.frameInterval = 1000/fpsBig;
                // The camera receives the share object, so its frames land in the queue
                // VideoCodecThread reads.
                StarCameraManager.getInstance().startCamera(theContext, shareObject, cameraConfig, SelroBexCore.ctrlFps);
                Thread cameraCodecThread = new Thread(new VideoCodecThread(shareObject));
                cameraCodecThread.start();
            }
        }
    // In hard mode the encoder start is handed to initThread, which also starts the codec threads.
    // In soft mode startEncoder is called here on the caller's thread without parameter sets.
    if(SelroBexCore.hardEncode){
            new Thread(new initThread(shareObject)).start();

    }else{
        // Rotation stays 0 for audio-only media, since no camera is running.
        int cameraRotation = 0;
        if(mediaType==XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_ONLY
                ||mediaType==XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO) {
            cameraRotation = StarCameraManager.getInstance().getPreviewRotation(theContext);
        }
        // Passes null arrays with zero lengths for all four parameter-set slots; only the hard
        // path fills the first two.
        SelroBexCore.getInstance().socket.startEncoder(audioConfig,null,0,null,0
                ,null,0,null,0
                ,pusherType,cameraRotation,oid);
    }
}
    /**
     * Starts the input and output codec threads for video, then calls startEncoder with the
     * SPS/PPS that match neetRotation. It stores its constructor argument, but the threads it
     * creates are given the outer shareObject.
     */
    class initThread implements Runnable{
        public EncodeShareObject shareObject;
        public initThread(EncodeShareObject shareObject){
            this.shareObject = shareObject;
        }
        @Override
        public void run() {
            // hardEncode is shared global state, so it is read again on this thread; when it is
            // false, nothing below runs.
            if(SelroBexCore.hardEncode) {
                if(mediaType==XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_ONLY
                        ||mediaType==XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO) {
                    if (SelroBexCore.videoEnable) {
                        /** create the encode thread */
                        Thread mediaCodecInputThread = new Thread(new MediaCodecInputThread(XHCameraRecorder.this.shareObject));
                        mediaCodecInputThread.start();
                        /** create the push thread */
                        Thread mediaCodecOutputThread = new Thread(new MediaCodecOutputThread(XHCameraRecorder.this.shareObject));
                        mediaCodecOutputThread.start();
                    }
                }
                /**  init the encode*/
                byte[] sps = (neetRotation %180 == 0) ? SelroBexCore.spsLandscape : SelroBexCore.spsPortrait;
                byte[] pps = (neetRotation %180 == 0) ? SelroBexCore.ppsLandscape : SelroBexCore.ppsPortrait;
                int cameraRotation = 0;
                if(mediaType==XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_ONLY
                        ||mediaType==XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO) {
                    cameraRotation = StarCameraManager.getInstance().getPreviewRotation(theContext);
                }
                // Sends the two parameter sets with their lengths; the remaining two slots stay
                // null and 0, as on the soft path.
                SelroBexCore.getInstance().socket.startEncoder(audioConfig,sps,sps.length,pps,pps.length,null,0
                        ,null,0,pusherType,cameraRotation,oid);
            }

        }
    }

    /**
     * Moves queued NV12 frames and their frame indexes from the share object into hardEncoder.
     * Each data take is paired with one index take, so the two queues stay in step.
     */
    class MediaCodecInputThread implements Runnable{
        public EncodeShareObject shareObject;
        public MediaCodecInputThread(EncodeShareObject shareObject){
            this.shareObject = shareObject;
        }
        @Override
        public void run() {
            StarLog.d(TEXTTAG, "MediaCodecInputThread start!");
            while(true) {
                if (!isWorking.get()) {
                    StarLog.d(TEXTTAG, "MediaCodecInputThread need stop!");
                    stop();
                    break;
                }
                // Data is taken before its index, one of each per loop, so the count taken from
                // each queue matches the count VideoCodecThread added.
                byte[] buffer = shareObject.takeWaitEncodeData();
                int frameIndex = shareObject.takeEncodeFrameIndex();
                // stop() sets hardEncoder to null, so this check lets a last frame pass without
                // being encoded.
                if(hardEncoder!=null) {
                    hardEncoder.encodeFrame(buffer, frameIndex);
                }
                // A zero-length buffer is the end marker; it still reaches encodeFrame before the
                // loop ends.
                if (buffer.length == 0) {
                    StarLog.d(TEXTTAG, "MediaCodecInputThread need stop!");
                    break;
                }
            }
            StarLog.d(TEXTTAG, "MediaCodecInputThread stop!!!!");
        }
    }
    /**
     * Pulls encoded NAL units from hardEncoder and pairs each with the input index the encoder
     * recorded. It optionally decodes the unit locally, then pushes it to the socket and counts it
     * for the fps log.
     */
    class MediaCodecOutputThread implements Runnable{
        public EncodeShareObject shareObject;
        public MediaCodecOutputThread(EncodeShareObject shareObject){
            this.shareObject = shareObject;
        }
        @Override
        public void run() {
            StarLog.d(TEXTTAG,"MediaCodecOutputThread start!");
            int inputFrameIndex = 0;
            while(true) {
                if (!isWorking.get()) {
                    StarLog.d(TEXTTAG, "MediaCodecOutputThread need stop!");
                    stop();
                    break;
                }
                // Reads the field once into a local, so a concurrent stop() that nulls hardEncoder
                // cannot swap the encoder mid-iteration; a null value ends the thread.
                StarHardEncoder encoder = hardEncoder;
                if (encoder == null)break;
                byte[] naluData = encoder.takeEncodedFrame();
                // An empty NAL unit is the end marker and stops the loop before any index is
                // taken.
                if(naluData.length==0){
                    StarLog.d(TEXTTAG,"MediaCodecOutputThread need stop!");
                    break;
                }
                // If the take is interrupted, the index from the previous frame is reused; it
                // starts at 0.
                try {
                    inputFrameIndex = (Integer) encoder.inputIndexQueue.take();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if(SelroBexCore.hardDecode){
                    if(hardDecoder!=null) {
                        hardDecoder.decodeFrame(naluData, inputFrameIndex);
                    }
                }
                if (naluData.length > 0) {
                    // fpsCount is also read and zeroed by the timer thread once a second.
                    fpsCount++;
                    StarLog.v("INSERT_VIDEO", "upload naluData , dataLen=" + naluData.length);
                    SelroBexCore.getInstance().socket.pushVideoNalu(naluData,oid);
                }
            }
            StarLog.d(TEXTTAG,"MediaCodecOutputThread  stop!!!!");
        }
    }
    /**
     * Same loop as the big input thread, but it uses the small queue and hardEncoderSmall. The
     * empty-buffer check comes before the index take, so no index is used up by the end marker.
     */
    class SmallMediaCodecInputThread implements Runnable{
        public EncodeShareObject shareObject;
        public SmallMediaCodecInputThread(EncodeShareObject shareObject){
            this.shareObject = shareObject;
        }
        @Override
        public void run() {
            while(true) {
                if (!isWorking.get()) {
                    StarLog.d(TEXTTAG, "SmallMediaCodecInputThread need stop!");
                    stop();
                    break;
                }
                byte[] buffer = shareObject.takeSmallWaitEncodeData();
                if(buffer.length==0){
                    StarLog.d(TEXTTAG,"SmallMediaCodecInputThread need stop!");
                    break;
                }
                int frameIndex = shareObject.takeSmallEncodeFrameIndex();
                hardEncoderSmall.encodeFrame(buffer, frameIndex);

            }
            StarLog.d(TEXTTAG,"SmallMediaCodecInputThread stop!!!!");
        }
    }
    /**
     * Small counterpart of the output thread. It pushes small NAL units without touching fpsCount
     * and decodes through hardDecoderSmall when hardDecode is set.
     */
    class SmallMediaCodecOutputThread implements Runnable{
        public EncodeShareObject shareObject;
        public SmallMediaCodecOutputThread(EncodeShareObject shareObject){
            this.shareObject = shareObject;
        }
        @Override
        public void run() {
            int inputFrameIndex = 0;
            while(true) {
                if (!isWorking.get()) {
                    StarLog.d(TEXTTAG, "SmallMediaCodecOutputThread need stop!");
                    stop();
                    break;
                }
                byte[] naluDataSmall = hardEncoderSmall.takeEncodedFrame();
                if(naluDataSmall.length==0){
                    StarLog.d(TEXTTAG,"SmallMediaCodecOutputThread need stop!");
                    break;
                }
                try {
                    inputFrameIndex = (Integer) hardEncoderSmall.inputIndexQueue.take();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if(SelroBexCore.hardDecode) {
                    hardDecoderSmall.decodeFrame(naluDataSmall, inputFrameIndex);
                }
                if (naluDataSmall.length > 0) {
                    StarLog.v("INSERT_VIDEO", "upload naluDataSmall , dataLen=" + naluDataSmall.length);
                    SelroBexCore.getInstance().socket.pushVideoNalu(naluDataSmall,oid);
                }
            }
            StarLog.d(TEXTTAG,"SmallMediaCodecOutputThread  stop!!!!");
        }
    }
    /**
     * Takes raw camera frames, rotates and crops them to NV12 through SelroBexCore, sends previews
     * and, while recording, feeds the encoder queue or pushes raw frames. With a video source
     * callback, each big frame first passes through the callback, and the small frame is cropped
     * from its output.
     */
    class VideoCodecThread implements Runnable{
        public EncodeShareObject shareObject;
        public VideoCodecThread(EncodeShareObject shareObject){
            this.shareObject = shareObject;
        }
        @Override
        @SuppressLint("NewApi")
        public void run() {
            // Sequence number handed to StarVideoData on the callback path.
            long frameIndex = 0;
            // Buffers are sized for NV12, with W*H luma plus W*H/2 chroma, so 640x480 gives 460800
            // bytes. A zero width or height leaves the buffer null.
            byte[] smallFrameBuffer = (SelroBexCore.smallVideoH!=0&&SelroBexCore.smallVideoW!=0)?new byte[SelroBexCore.smallVideoH*SelroBexCore.smallVideoW*3/2]:null;
            byte[] bigFrameBuffer = (SelroBexCore.bigVideoH!=0&&SelroBexCore.bigVideoW!=0)?new byte[SelroBexCore.bigVideoH*SelroBexCore.bigVideoW*3/2]:null;

            // The callback is read once when the thread starts, so a callback registered later
            // does not change this thread's path.
            XHVideoSourceCallback callback  = XHVideoSourceManager.getInstance().getVideoSourceCallback();
            while(true) {
                if (!isWorking.get()) {
                    stop();
                    break;
                }
                StarLog.v(TEXTTAG,"takeWaitRotationData!");
                EncodeShareObject.WaitRotationData data = shareObject.takeWaitRotationData();
                // A zero-length frame from the queue is the end marker.
                if(data.getFrame().length==0){
                    break;
                }
                // With neither buffer allocated there is nowhere to convert into, so the thread
                // returns without its final log.
                if(bigFrameBuffer==null&&smallFrameBuffer==null){
                    return;
                }
                // One camera index is taken per frame to keep the index queue level with the data
                // queue; it is used only on the no-callback hard path.
                int frameIndexInt = shareObject.takeCameraFrameIndex();
                // Read on every frame. 0 or 180 puts the longer side in the width, any other value
                // puts it in the height.
                int roation = StarCameraManager.getInstance().getCameraOrientation(theContext);
                StarLog.d(TEXTTAG,"VideoCodecThread roation "+roation);
                int mirror = StarCameraManager.getInstance().getMirrorMode();
                byte[] nv12b = data.getFrame();
                int nv12blen = nv12b==null?0:nv12b.length;
                byte[] rotationb = data.getRotation();
                int rotationlen = rotationb==null?0:rotationb.length;
                byte[] metab = data.getMeta();
                int metalen = metab==null?0:metab.length;
                // type stays 0 when only plain NV12 data is present. If rotation or meta data
                // exists, or the frame is null, type is 1 when nv12blen*3/8 exceeds rotationlen,
                // else 2. A 1000-byte frame with meta but no rotation data gives 375 > 0, so 1; a
                // null frame gives 0 > rotationlen false, so 2.
                int type = 0;
                if(nv12b==null||rotationb!=null||metab!=null){
                    if((nv12blen*3/8)>rotationlen){
                        type = 1;
                    }else{
                        type = 2;
                    }
                }
                // Counted before conversion, so it reflects frames received from the camera rather
                // than frames sent.
                cameraCount++;
                if(callback==null){
                    StarLog.v("rotateAndCropVideoRawoNV12", new StringBuilder("")
                            .append(StarCameraManager.getInstance().getCameraConfig().previewWidth).append(" ")
                            .append(StarCameraManager.getInstance().getCameraConfig().previewHeight).append(" ")
                            .append(bigFrameBuffer.length).append(" ")
                            .append(smallFrameBuffer).append(" ")
                            .append(type).append(" ")
                            .append(nv12b).append(" ")
                            .append(nv12blen).append(" ")
                            .append(rotationb).append(" ")
                            .append(rotationlen).append(" ")
                            .append(metab).append(" ")
                            .append(metalen).append(" ")
                            .append(starCropTypeEnum.ordinal()).append(" ")
                            .append(roation).append(" ")
                            .append(mirror)
                            .toString());
                    // Fills bigFrameBuffer and smallFrameBuffer in one call, using the preview
                    // size, crop-type ordinal, orientation and mirror mode.
                    SelroBexCore.getInstance().rotateAndCropVideoRawToNV12(StarCameraManager.getInstance().getCameraConfig().previewWidth, StarCameraManager.getInstance().getCameraConfig().previewHeight,
                            bigFrameBuffer, smallFrameBuffer,
                            type,
                            nv12b, nv12blen,
                            rotationb, rotationlen,
                            metab, metalen,
                            starCropTypeEnum.ordinal(), roation, mirror);

                    // stop() raises this flag. The buffers are dropped once and the flag reset, so
                    // the thread does not convert into them again.
                    if (arrNeedDestory) {
                        arrNeedDestory = false;
                        bigFrameBuffer = null;
                        smallFrameBuffer = null;
                    }
                    if (bigFrameBuffer != null) {
                        rotationDataNV12 = bigFrameBuffer;
                    }
                    // A small frame is used only when the crop type is not one of the nine
                    // SMALL_NONE configurations; otherwise the field is cleared and no small
                    // preview or push follows.
                    if (starCropTypeEnum != XHConstants.XHCropTypeEnum.STAR_VIDEO_CONFIG_176BW_320BH_SMALL_NONE
                            && starCropTypeEnum != XHConstants.XHCropTypeEnum.STAR_VIDEO_CONFIG_240BW_320BH_SMALL_NONE
                            && starCropTypeEnum != XHConstants.XHCropTypeEnum.STAR_VIDEO_CONFIG_480BW_480BH_SMALL_NONE
                            && starCropTypeEnum != XHConstants.XHCropTypeEnum.STAR_VIDEO_CONFIG_360BW_640BH_SMALL_NONE
                            && starCropTypeEnum != XHConstants.XHCropTypeEnum.STAR_VIDEO_CONFIG_480BW_640BH_SMALL_NONE
                            && starCropTypeEnum != XHConstants.XHCropTypeEnum.STAR_VIDEO_CONFIG_640BW_640BH_SMALL_NONE
                            && starCropTypeEnum != XHConstants.XHCropTypeEnum.STAR_VIDEO_CONFIG_720BW_1280BH_SMALL_NONE
                            && starCropTypeEnum != XHConstants.XHCropTypeEnum.STAR_VIDEO_CONFIG_1080BW_1920BH_SMALL_NONE
                            && starCropTypeEnum != XHConstants.XHCropTypeEnum.STAR_VIDEO_CONFIG_BIG_NOCROP_SMALL_NONE) {
                        if (smallFrameBuffer != null) {
                            rotationDataNV12Small = smallFrameBuffer;
                        } else {
                            rotationDataNV12Small = null;
                        }
                    } else {
                        rotationDataNV12Small = null;
                    }
                    if (rotationDataNV12 != null) {
                        StarLog.v(TEXTTAG + "INSERT_VIDEO",
                                new StringBuilder("rotation ").append(roation)
                                        .append(" size ").append(SelroBexCore.bigVideoW).append("x").append(SelroBexCore.bigVideoH)
                                        .append(" upload preView").append(rotationDataNV12.length).toString());
                        // For 0 or 180 the longer side is passed as width, otherwise as height: a
                        // 480x640 big size is previewed as 640x480 at rotation 0 and as 480x640 at
                        // 90. The first argument is 1 for the big stream and 0 for the small one.
                        if (roation == 0 || roation == 180) {
                            SelroBexCore.getInstance().socket.pushVideoPreview(1, Math.max(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH)
                                    , Math.min(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH), rotationDataNV12,oid);
                            if (rotationDataNV12Small != null) {
                                SelroBexCore.getInstance().socket.pushVideoPreview(0, Math.max(SelroBexCore.smallVideoW, SelroBexCore.smallVideoH)
                                        , Math.min(SelroBexCore.smallVideoW, SelroBexCore.smallVideoH), rotationDataNV12Small,oid);

                                StarLog.v(TEXTTAG + "INSERT_VIDEO"
                                        , new StringBuilder("upload preViewSmall").append(rotationDataNV12Small.length).toString());
                            }
                        } else {
                            SelroBexCore.getInstance().socket.pushVideoPreview(1, Math.min(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH)
                                    , Math.max(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH), rotationDataNV12,oid);
                            if (rotationDataNV12Small != null) {
                                SelroBexCore.getInstance().socket.pushVideoPreview(0, Math.min(SelroBexCore.smallVideoW, SelroBexCore.smallVideoH)
                                        , Math.max(SelroBexCore.smallVideoW, SelroBexCore.smallVideoH), rotationDataNV12Small,oid);

                                StarLog.v(TEXTTAG + "INSERT_VIDEO"
                                        , new StringBuilder("upload preViewSmall").append(rotationDataNV12Small.length).toString());

                            }
                        }
                        // Preview-only pushers stop after the preview. Other pushers send video
                        // only while isRecording is set.
                        if (!pusherType.equals("PUSHER_TYPE_PREVIEW")) {
                            if (isRecording.get()) {
                                if (SelroBexCore.hardEncode) {
                                    // VOIP and VOIP_P2P queue only the big frame for encoding.
                                    // Other pusher types also push the small frame raw, even in
                                    // hard mode.
                                    if(pusherType.equals("PUSHER_TYPE_VOIP")
                                            ||pusherType.equals("PUSHER_TYPE_VOIP_P2P")){
                                        if (rotationDataNV12 != null) {

                                            // One index is added per queued frame, which keeps
                                            // both encode queues the same length for
                                            // MediaCodecInputThread.
                                            shareObject.addEncodeFrameIndex(frameIndexInt);
                                            shareObject.addWaitEncodeData(rotationDataNV12);
                                        }
                                    }else {
                                        if (rotationDataNV12 != null) {
                                            shareObject.addEncodeFrameIndex(frameIndexInt);
                                            shareObject.addWaitEncodeData(rotationDataNV12);

                                        }
                                        if (rotationDataNV12Small != null) {
                                            StarLog.v(TEXTTAG + "INSERT_VIDEO"
                                                    , new StringBuilder("upload pushVideoRawSmall").append(rotationDataNV12Small.length).toString());
                                            SelroBexCore.getInstance().socket.pushVideoRaw(false, rotationDataNV12Small, rotationDataNV12Small.length,oid);

                                        }
                                    }
                                } else {
                                    // Soft path: the big frame goes out raw with true and the
                                    // small one with false. The small frame is skipped for the two
                                    // VOIP pusher types.
                                    if (rotationDataNV12 != null && rotationDataNV12.length != 0) {
                                        StarLog.v(TEXTTAG + "INSERT_VIDEO"
                                                , new StringBuilder("upload pushVideoRaw").append(rotationDataNV12.length).append(" oid=").append(oid).toString());

                                        SelroBexCore.getInstance().socket.pushVideoRaw(true, rotationDataNV12, rotationDataNV12.length,oid);
                                    }
                                    if(!pusherType.equals("PUSHER_TYPE_VOIP")
                                            &&!pusherType.equals("PUSHER_TYPE_VOIP_P2P")){
                                        if (rotationDataNV12Small != null && rotationDataNV12Small.length != 0) {
                                            StarLog.v(TEXTTAG + "INSERT_VIDEO"
                                                    , new StringBuilder("upload pushVideoRawSmall").append(rotationDataNV12Small.length).append(" oid=").append(oid).toString());

                                            SelroBexCore.getInstance().socket.pushVideoRaw(false, rotationDataNV12Small, rotationDataNV12Small.length,oid);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }else {


                    StarLog.v(TEXTTAG + "rotateAndCropToNV12",
                            new StringBuilder("")
                                    .append(StarCameraManager.getInstance().getCameraConfig().previewWidth).append(" ")
                                    .append(StarCameraManager.getInstance().getCameraConfig().previewHeight).append(" ")
                                    .append(bigFrameBuffer.length).append(" ")
                                    .append(type).append(" ")
                                    .append(nv12b).append(" ")
                                    .append(nv12blen).append(" ")
                                    .append(rotationb).append(" ")
                                    .append(rotationlen).append(" ")
                                    .append(metab).append(" ")
                                    .append(metalen).append(" ")
                                    .append(starCropTypeEnum.ordinal()).append(" ")
                                    .append(roation).append(" ")
                                    .append(mirror).toString());
                    // Only bigFrameBuffer is filled here; the small frame is made later from the
                    // callback's output.
                    SelroBexCore.getInstance().rotateAndCropToNV12(StarCameraManager.getInstance().getCameraConfig().previewWidth, StarCameraManager.getInstance().getCameraConfig().previewHeight,
                            bigFrameBuffer,  type, nv12b, nv12blen, rotationb, rotationlen, metab, metalen,
                            starCropTypeEnum.ordinal(), roation, mirror);

                    StarVideoData dataIn = new StarVideoData();
                    dataIn.setIndex(frameIndex++);
                    dataIn.setData(bigFrameBuffer);
                    dataIn.setDataLength(bigFrameBuffer.length);
                    // Width and height given to the callback follow the same orientation rule as
                    // the previews.
                    if(roation==0||roation==180){
                        dataIn.setWidth(Math.max(SelroBexCore.bigVideoW,SelroBexCore.bigVideoH));
                        dataIn.setHeight(Math.min(SelroBexCore.bigVideoW,SelroBexCore.bigVideoH));
                    }else{
                        dataIn.setWidth(Math.min(SelroBexCore.bigVideoW,SelroBexCore.bigVideoH));
                        dataIn.setHeight(Math.max(SelroBexCore.bigVideoW,SelroBexCore.bigVideoH));
                    }
                    StarVideoData dataOut = callback.onVideoFrame(dataIn);
                    // A result with null or empty data skips the frame, so nothing is previewed or
                    // pushed for it.
                    if(dataOut.getData()==null||dataOut.getData().length==0){
                        StarLog.d(TEXTTAG, "BeautyProcessThread Data=null!");
                        continue;
                    }
                    frameIndex++;
                    // This local shadows the field, so this path leaves the rotationDataNV12 field
                    // untouched.
                    byte[] rotationDataNV12 = dataOut.getData();
                    if (rotationDataNV12 != null && rotationDataNV12.length > 0) {
                        if (roation != 0 && roation != 180) {
                            SelroBexCore.getInstance().socket.pushVideoPreview(1, Math.min(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH)
                                    , Math.max(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH), rotationDataNV12,oid);

                            StarLog.v(TEXTTAG + "INSERT_VIDEO_Beauty"
                                    , new StringBuilder("big rotation ").append(roation)
                                            .append(" size ").append(Math.min(SelroBexCore.bigVideoW,SelroBexCore.bigVideoH)).append("x")
                                            .append(Math.max(SelroBexCore.bigVideoW,SelroBexCore.bigVideoH))
                                            .append(" upload preView").append(rotationDataNV12.length).toString());

                        } else {
                            SelroBexCore.getInstance().socket.pushVideoPreview(1, Math.max(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH)
                                    , Math.min(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH), rotationDataNV12,oid);

                            StarLog.v(TEXTTAG + "INSERT_VIDEO_Beauty"
                                    , new StringBuilder("big rotation ").append(roation)
                                            .append(" size ").append(Math.max(SelroBexCore.bigVideoW,SelroBexCore.bigVideoH)).append("x")
                                            .append(Math.min(SelroBexCore.bigVideoW,SelroBexCore.bigVideoH))
                                            .append(" upload preView").append(rotationDataNV12.length).toString());
                        }
                        if (!pusherType.equals("PUSHER_TYPE_PREVIEW")) {
                                if (isRecording.get()) {
                                    if (SelroBexCore.hardEncode) {
                                        // Both VOIP branches are empty and the block after them is
                                        // not an else, so in hard mode every pusher type queues
                                        // the processed frame.
                                        if(pusherType.equals("PUSHER_TYPE_VOIP")){

                                        }else if(pusherType.equals("PUSHER_TYPE_VOIP_P2P")){

                                        }
                                        {
                                            // The long sequence number is narrowed to int for the
                                            // index queue.
                                            shareObject.addEncodeFrameIndex((int) frameIndex);
                                            shareObject.addWaitEncodeData(rotationDataNV12);
                                        }
                                    } else {
                                        StarLog.v(TEXTTAG + "INSERT_VIDEO_Beauty"
                                                , new StringBuilder("upload pushVideoRaw").append(rotationDataNV12.length).toString());
                                        SelroBexCore.getInstance().socket.pushVideoRaw(true, rotationDataNV12, rotationDataNV12.length,oid);
                                    }
                                }
                        }
                        if (starCropTypeEnum != XHConstants.XHCropTypeEnum.STAR_VIDEO_CONFIG_176BW_320BH_SMALL_NONE
                                && starCropTypeEnum != XHConstants.XHCropTypeEnum.STAR_VIDEO_CONFIG_240BW_320BH_SMALL_NONE
                                && starCropTypeEnum != XHConstants.XHCropTypeEnum.STAR_VIDEO_CONFIG_480BW_480BH_SMALL_NONE
                                && starCropTypeEnum != XHConstants.XHCropTypeEnum.STAR_VIDEO_CONFIG_360BW_640BH_SMALL_NONE
                                && starCropTypeEnum != XHConstants.XHCropTypeEnum.STAR_VIDEO_CONFIG_480BW_640BH_SMALL_NONE
                                && starCropTypeEnum != XHConstants.XHCropTypeEnum.STAR_VIDEO_CONFIG_640BW_640BH_SMALL_NONE
                                && starCropTypeEnum != XHConstants.XHCropTypeEnum.STAR_VIDEO_CONFIG_720BW_1280BH_SMALL_NONE
                                && starCropTypeEnum != XHConstants.XHCropTypeEnum.STAR_VIDEO_CONFIG_1080BW_1920BH_SMALL_NONE
                                && starCropTypeEnum != XHConstants.XHCropTypeEnum.STAR_VIDEO_CONFIG_BIG_NOCROP_SMALL_NONE) {
                            // A small buffer is allocated per frame at
                            // smallVideoW*smallVideoH*3/2. cropSmall fills it from the processed
                            // big frame, whose width and height follow the orientation rule.
                            byte[] frameSmall = new byte[SelroBexCore.smallVideoW*SelroBexCore.smallVideoH*3/2];
                            int bigW = (roation == 0 || roation == 180)?Math.max(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH):Math.min(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH);
                            int bigH = (roation == 0 || roation == 180)?Math.min(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH):Math.max(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH);
                            StarLog.v(TEXTTAG + "resizeToSmall",new StringBuilder("").append(frameSmall.length).append(" ")
                                    .append(bigW).append(" ").append(bigH).append(" ")
                                    .append(rotationDataNV12.length).append(" ")
                                    .append(starCropTypeEnum.ordinal()).append(" ")
                                    .append(roation).toString());

                            SelroBexCore.getInstance().cropSmall(frameSmall, bigW, bigH, rotationDataNV12,
                                    rotationDataNV12.length, starCropTypeEnum.ordinal(), roation);

                            if (frameSmall.length > 0) {
                                if (roation != 0 && roation != 180) {
                                    SelroBexCore.getInstance().socket.pushVideoPreview(0, Math.min(SelroBexCore.smallVideoW, SelroBexCore.smallVideoH), Math.max(SelroBexCore.smallVideoW, SelroBexCore.smallVideoH), frameSmall,oid);
                                    StarLog.v(TEXTTAG + "INSERT_VIDEO_Beauty"
                                            , new StringBuilder("small rotation ").append(roation)
                                                    .append(" size ").append(Math.min(SelroBexCore.smallVideoW,SelroBexCore.smallVideoH)).append("x")
                                                    .append(Math.max(SelroBexCore.smallVideoW,SelroBexCore.smallVideoH))
                                                    .append(" upload preView").append(frameSmall.length).toString());
                                } else {
                                    SelroBexCore.getInstance().socket.pushVideoPreview(0, Math.max(SelroBexCore.smallVideoW, SelroBexCore.smallVideoH), Math.min(SelroBexCore.smallVideoW, SelroBexCore.smallVideoH), frameSmall,oid);
                                    StarLog.v(TEXTTAG + "INSERT_VIDEO_Beauty"
                                            , new StringBuilder("small rotation ").append(roation)
                                                    .append(" size ").append(Math.max(SelroBexCore.smallVideoW,SelroBexCore.smallVideoH)).append("x")
                                                    .append(Math.min(SelroBexCore.smallVideoW,SelroBexCore.smallVideoH))
                                                    .append(" upload preView").append(frameSmall.length).toString());

                                }
                                // Small frames go out raw only for pusher types other than VOIP
                                // and VOIP_P2P, in both hard and soft mode; on this path they are
                                // never queued for the encoder.
                                if (!pusherType.equals("PUSHER_TYPE_PREVIEW")) {
                                    if (isRecording.get()) {
                                        if (SelroBexCore.hardEncode) {
                                            if(pusherType.equals("PUSHER_TYPE_VOIP")){

                                            }else if(pusherType.equals("PUSHER_TYPE_VOIP_P2P")){

                                            }else {
                                                SelroBexCore.getInstance().socket.pushVideoRaw(false, frameSmall, frameSmall.length,oid);
                                            }
                                        } else {
                                            if(pusherType.equals("PUSHER_TYPE_VOIP")){

                                            }else if(pusherType.equals("PUSHER_TYPE_VOIP_P2P")){

                                            }else{
                                                SelroBexCore.getInstance().socket.pushVideoRaw(false, frameSmall, frameSmall.length,oid);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            StarLog.d(TEXTTAG,"VideoCodecThread need stop!");
        }
    }

    /**
     * Stores the settings and resets the state flags, then starts the once-a-second log timer. For
     * video in hard mode it also builds the big encoder, sized by the preview rotation. It must
     * run before start().
     */
    @Override
    public void init(final Context context, StarAudioConfig audioConfig, XHConstants.XHCropTypeEnum starCropTypeEnum
            , String pusherType, XHConstants.XHRtcMediaTypeEnum mediaType,int oid) {
        StarLog.d(TEXTTAG," init:"+starCropTypeEnum+"|"+pusherType);
        this.pusherType = pusherType;
        this.mediaType = mediaType;
        this.theContext = context.getApplicationContext();
        this.audioConfig = audioConfig;
        this.starCropTypeEnum = starCropTypeEnum;
        this.fpsBig = SelroBexCore.fpsBig;
        this.bitrateBig = SelroBexCore.bitRateBig;
        this.oid = oid;
        // Clearing hasStoped lets a recorder that was stopped earlier run its teardown again after
        // a new init.
        this.hasStoped.set(false);
        this.isWorking.set(false);
        this.fpsTimer = new Timer();
        // Fires after one second and then every second, logging and zeroing both counters. Once
        // hasStoped is true it cancels itself and the timer, still logging on that last tick.
        this.fpsTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if(hasStoped.get()){
                    cancel();
                    fpsTimer.cancel();
                }
                StarLog.v("StarVideoPusher", new StringBuilder(" cameraCount:").append(cameraCount)
                        .append("| fpsCount:").append(fpsCount)
                        .toString());
                fpsCount = 0;
                cameraCount = 0;
            }
        },1000,1000);
        if(mediaType==XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_ONLY
                ||mediaType==XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO) {
            try {
                if (SelroBexCore.hardEncode) {
                    neetRotation = StarCameraManager.getInstance().getPreviewRotation(theContext);
                    StarLog.d("StarVideoPusher", " neetRotation:" + neetRotation);
                    if (SelroBexCore.videoEnable) {
                        // A 480x640 big size builds a 640x480 encoder at rotation 0 and a 480x640
                        // one at 90. fps and gop come from the core, and the bitrate is converted
                        // from kbps to bps.
                        hardEncoder = (neetRotation % 180 == 0) ?
                                new StarHardEncoder(Math.max(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH)
                                        , Math.min(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH), fpsBig, bitrateBig * 1000, SelroBexCore.gopBig)
                                : new StarHardEncoder(Math.min(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH), Math.max(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH), fpsBig, bitrateBig * 1000, SelroBexCore.gopBig);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                StarLog.e(TEXTTAG, new StringBuilder("HardEncoderBig error need stop!")
                        .append(e.getMessage())
                        .toString());
                // If creating the encoder fails, hard encoding is switched off through the shared
                // setter. Later checks of SelroBexCore.hardEncode, including in start(), then take
                // the soft path.
                SelroBexCore.setHardEncode(false);
                // Releases whatever codec objects exist at the point of failure.
                if (hardEncoder != null) {
                    hardEncoder.stop();
                    hardEncoder = null;
                }
                if (hardDecoder != null) {
                    hardDecoder.stop();
                    hardDecoder = null;
                }
            }
        }
    }

    @Override
    public void encodeLevelDown(int bitRateKbps, int frameRate) {
        StarLog.d(TEXTTAG,"encodeLevelDown:"+bitRateKbps+"/"+frameRate);
        if(hardEncoder!=null){
            hardEncoder.resetEncodeConfig(bitRateKbps*1000,frameRate);
        }
    }

    @Override
    public boolean isWorking() {
        return isRecording.get();
    }

    @Override
    public void pause() {
        StarLog.d(TEXTTAG,"pause!!!!!!!");
        isRecording.set(false);
        if(mediaType==XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_ONLY
                ||mediaType==XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO) {
            StarCameraManager.getInstance().setShareObject(shareObject);
        }
    }
    @Override
    @SuppressLint("NewApi")
    public void resume() {
        StarLog.d(TEXTTAG,"resume!!!!!!!");
        isRecording.set(true);
        if(mediaType==XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_ONLY
                ||mediaType==XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO) {
            StarCameraManager.getInstance().resumeCamera(shareObject);
        }
    }

    @Override
    public void start() {
        StarLog.d(TEXTTAG,"start!!!!!!!");
        isWorking.set(true);
        isRecording.set(true);
        startCodecAndPushThread();
    }

    @SuppressLint("NewApi")
    @Override
    public void stop() {
        StarLog.d(TEXTTAG,"stop !!!!!!!");
        StarLog.d(TEXTTAG,"hasStoped !!!!!!!"+hasStoped);
        if (hasStoped.get()) return;
        hasStoped.set(true);
        if (isRecording.get()) {
            isRecording.set(false);
        }
        // shareObject is still null if start() never ran.
        if(shareObject!=null){
            shareObject.release();
            StarLog.d(TEXTTAG,"stop shareObject");
        }
        if(hardEncoder!=null){
            hardEncoder.stop();
            hardEncoder = null;
            StarLog.d(TEXTTAG,"stop hardEncoder");
        }
        if(hardEncoderSmall!=null){
            hardEncoderSmall.stop();
            hardEncoderSmall = null;
            StarLog.d(TEXTTAG,"stop hardEncoderSmall");
        }
        if(hardDecoder!=null){
            hardDecoder.stop();
            hardDecoder = null;
            StarLog.d(TEXTTAG,"stop hardDecoder");
        }
        if(hardDecoderSmall!=null){
            hardDecoderSmall.stop();
            hardDecoderSmall = null;
            StarLog.d(TEXTTAG,"stop hardDecoderSmall");
        }
        // Raised before isWorking is cleared, so VideoCodecThread can drop its buffers after a
        // conversion still in progress.
        arrNeedDestory = true;
        isWorking.set(false);
        if(mediaType==XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_ONLY
                ||mediaType==XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO) {
            StarCameraManager.getInstance().stopCamera(shareObject);
            StarLog.d(TEXTTAG,"stop stopCamera");
        }
        if (fpsTimer != null) {
            StarLog.d(TEXTTAG,"stop fpsTimer");
            fpsTimer.cancel();
        }
        // Stops the socket-side codec for this recorder's stream id.
        SelroBexCore.getInstance().socket.stopCodec(0,oid);
        StarLog.d(TEXTTAG,"stop OK");
    }
    /**
     * Set by stop() and cleared by VideoCodecThread after it drops its frame buffers; it is read
     * only on the no-callback path.
     */
    public boolean arrNeedDestory = false;
}
