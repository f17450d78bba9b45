/*
 * Converts raw camera frames handed in by the caller into NV12 at the configured big size, and
 * sometimes a small size, then sends them through the SelroBexCore socket as previews, as raw
 * frames or, when hardware encoding is on, as NAL units from StarHardEncoder. fillData_* put
 * frames and indices on the EncodeShareObject queues. VideoCodecThread takes each frame, rotates,
 * crops and mirrors it, optionally passes it through a registered XHVideoSourceCallback, uploads
 * previews and either pushes raw data or queues a copy for encoding. MediaCodecInputThread feeds
 * the encoder and MediaCodecOutputThread drains it into pushVideoNalu. The call order is
 * constructor, init, then start; stop tears everything down, and the worker loops end once
 * isWorking turns false.
 */
package com.selrobex.starrtcsdk.core.pusher;

import android.annotation.SuppressLint;
import android.content.Context;

import com.selrobex.starrtcsdk.KeepMe;
import com.selrobex.starrtcsdk.api.XHConstants;
import com.selrobex.starrtcsdk.core.SelroBexCore;
import com.selrobex.starrtcsdk.core.hard_codec.StarHardDecoder;
import com.selrobex.starrtcsdk.core.hard_codec.StarHardEncoder;
import com.selrobex.starrtcsdk.core.live.StarAudioConfig;
import com.selrobex.starrtcsdk.core.utils.StarLog;
import com.selrobex.starrtcsdk.core.videosrc.StarVideoData;
import com.selrobex.starrtcsdk.core.videosrc.XHVideoSourceCallback;
import com.selrobex.starrtcsdk.core.videosrc.XHVideoSourceManager;

import app.util.TextUtils2;

import java.util.Timer;
import java.util.TimerTask;

@KeepMe
public class XHCustomRecorder implements IXHRecorder {
    public static String TEXTTAG = "XHCustomRecorder";
    /**
     * Holds the application context from init rather than the caller's own context.
     */
    public Context theContext;
    /**
     * fpsBig and bitrateBig are copied from SelroBexCore once in init; bitrateBig is multiplied by
     * 1000 before it reaches the encoder.
     */
    public int fpsBig;
    public int bitrateBig;
    /**
     * Its ordinal is passed to the native rotate and crop calls. The *_SMALL_NONE values switch
     * off the small stream in VideoCodecThread.
     */
    public XHConstants.XHCropTypeEnum starCropTypeEnum;
    /**
     * Runs StatsTimerTask once a second from init until stop cancels it.
     */
    public Timer fpsTimer;
    /**
     * Built in init and read by the encoder threads. stop sets it to null, so those threads check
     * for null before using it.
     */
    public StarHardEncoder hardEncoder;
    public StarHardEncoder hardEncoderSmall;
    public StarHardDecoder hardDecoder;
    public StarHardDecoder hardDecoderSmall;
    public byte[] rotationDataNV12Small;
    /**
     * Points at the thread's big output buffer after each conversion rather than holding a copy.
     * The buffer is overwritten by the next frame, which is why queued data is cloned.
     */
    public byte[] rotationDataNV12;
    /**
     * Compared against "PUSHER_TYPE_PREVIEW", which never pushes, and "PUSHER_TYPE_VOIP" and
     * "PUSHER_TYPE_VOIP_P2P", which never push the small stream.
     */
    public String pusherType;
    public XHConstants.XHRtcMediaTypeEnum mediaType;
    /**
     * isWorking keeps the worker loops alive, hasStoped makes stop run its body once, and
     * isRecording gates pushing while previews keep flowing. These are boxed Booleans read across
     * threads without locking.
     */
    public Boolean isWorking = false;
    public Boolean hasStoped = false;
    public Boolean isRecording = false;
    /**
     * Per-second counters that StatsTimerTask logs and then zeroes: fillCount counts frames taken
     * by the codec thread, and fpsCount counts NAL units pushed by the big output thread.
     */
    public int fillCount = 0;
    public int fpsCount = 0;
    public StarAudioConfig audioConfig;
    public int srcWidth = 0;
    public int srcHeight = 0;
    /**
     * Incremented once for each filled frame. Its value is queued alongside the frame so the
     * encoder can be given the camera index.
     */
    public int frameIndex = 0;
    /**
     * Owns every queue shared between the caller, the codec thread and the encoder threads; stop
     * releases it.
     */
    public EncodeShareObject shareObject;

    /**
     * Any rotation other than 0 or 180 gives a portrait output, with width the shorter side in the
     * preview and frame sizes. The default of 270 is replaced by the constructor.
     */
    public int rotation = 270;
    public boolean needMirror = true;

    /**
     * Stays -1 until init sets it; it is passed with every socket call so the native side can tell
     * pushers apart.
     */
    public int oid = -1;

    /**
     * The rotation and needMirror arguments replace the field defaults of 270 and true.
     */
    public XHCustomRecorder(int width,int height,int rotation,boolean needMirror){
        // The source frame size in pixels. It tells the native converter how to read incoming
        // frames and lets init and InitThread pick an encoder orientation.
        srcWidth = width;
        srcHeight = height;
        this.rotation = rotation;
        this.needMirror = needMirror;
        // The queues are built here rather than in init, so fillData_* can enqueue as soon as the
        // object exists.
        shareObject = new EncodeShareObject();
    }

    /**
     * Prepares but does not start: it reads the frame rate, bitrate and GOP from SelroBexCore,
     * starts the one-second stats timer and may build the big hardware encoder. No thread runs
     * until start().
     */
    @Override
    public void init(Context context, StarAudioConfig audioConfig, XHConstants.XHCropTypeEnum cropType, String pusherType, XHConstants.XHRtcMediaTypeEnum mediaType,int oid) {
        StarLog.d(TEXTTAG," init:"+cropType+"|"+pusherType);
        this.pusherType = pusherType;
        this.mediaType = mediaType;
        // The application context outlives any single screen, so keeping it does not pin the
        // caller's context.
        theContext = context.getApplicationContext();
        this.audioConfig = audioConfig;
        starCropTypeEnum = cropType;
        fpsBig = SelroBexCore.fpsBig;
        bitrateBig = SelroBexCore.bitRateBig;
        this.oid = oid;
        fpsTimer = new Timer();
        // The first run comes after one second and later runs every second on the Timer's own
        // thread. Each run logs and zeroes the two counters.
        fpsTimer.schedule(new StatsTimerTask(this), 1000, 1000);
        // Clearing hasStoped is what lets a later stop() do its teardown for this init.
        isWorking = hasStoped = false;
        try {
            // 开启硬编码器
            if (SelroBexCore.hardEncode &&
                    (mediaType == XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_ONLY ||
                            mediaType == XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO)) {
                if(SelroBexCore.videoEnable) {
                    // The encoder size comes from the source shape and the rotation. For example,
                    // with bigVideo 640x360, a 1280x720 source at rotation 270 gives 270%180 = 90,
                    // so the encoder is min x max = 360x640. The same source at rotation 0 gives
                    // 640x360. A 720x1280 source at rotation 270 falls into the else branch and
                    // gets 640x360.
                    if(srcWidth>srcHeight){
                        if(rotation%180==0)
                            hardEncoder = new StarHardEncoder(Math.max(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH),
                                    Math.min(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH), fpsBig, bitrateBig * 1000, SelroBexCore.gopBig);
                        else
                            hardEncoder = new StarHardEncoder(Math.min(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH),
                                Math.max(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH), fpsBig, bitrateBig * 1000, SelroBexCore.gopBig);
                    }else{
                        if(rotation%180==0)
                            hardEncoder = new StarHardEncoder(Math.min(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH),
                                    Math.max(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH), fpsBig, bitrateBig * 1000, SelroBexCore.gopBig);
                        else
                            hardEncoder = new StarHardEncoder(Math.max(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH),
                                    Math.min(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH), fpsBig, bitrateBig * 1000, SelroBexCore.gopBig);
                    }
                }
            }
        } catch (Exception e) {
            // Any exception while building the encoder lands here. Hardware encoding is switched
            // off in SelroBexCore, and this is the same flag start() and the codec thread read to
            // choose between raw and encoded pushing.
            e.printStackTrace();
            StarLog.e(TEXTTAG, TextUtils2.newBuilder("HardEncoderBig error need stop!")
                    .append(e.getMessage())
                    .toString());
            SelroBexCore.setHardEncode(false);

            // Releases whatever codec was already built before the failure, so stop() later finds
            // nothing to release twice.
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

    /**
     * Started by start(). The codec thread runs only for video media types with video enabled.
     * Hardware mode defers startEncoder to InitThread, which can supply SPS and PPS; software mode
     * calls it here at once with empty parameter sets, which also covers audio-only pushing.
     */
    private void startCodecAndPushThread() {
        if((mediaType == XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_ONLY ||
                mediaType == XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO) &&
                SelroBexCore.videoEnable) {
            StarLog.d(TEXTTAG, "VideoCodecThread start!");
            new Thread(new VideoCodecThread(shareObject)).start();
        }

        if(SelroBexCore.hardEncode){
            new Thread(new InitThread(shareObject)).start();
        }else{
            // Each null buffer is paired with a length of 0, so the native side receives no SPS or
            // PPS in software mode.
            SelroBexCore.getInstance().socket.startEncoder(audioConfig, null, 0,null, 0, null, 0,null, 0,
                    pusherType, rotation, oid);
        }
    }

    /**
     * An NV21 frame fills only the first slot, with the second and third left null.
     * VideoCodecThread reads that exact pattern as format 0.
     */
    public void fillData_NV21(byte[] data) {
        if(shareObject!=null) {
            StarLog.d(TEXTTAG, TextUtils2.newBuilder(" fillData_NV21:")
                    .append(shareObject)
                    .toString());
            // The frame is queued before its index, and the codec thread takes them in the same
            // order, so the two queues stay paired one to one.
            shareObject.addWaitRotationData(shareObject.new WaitRotationData(data, null, null));
            shareObject.addCameraFrameIndex(frameIndex++);
        }
    }

    /**
     * Takes three separate planes. VideoCodecThread later decides between I420 and NV12 by
     * comparing the Y and U lengths.
     */
    public void fillData_YUV_420_888(byte[] Y, byte[] U, byte[] V) {
        if(shareObject!=null) {
            StarLog.d(TEXTTAG, TextUtils2.newBuilder(" fillData_YUV_420_888:")
                    .append(shareObject)
                    .toString());
            shareObject.addWaitRotationData(shareObject.new WaitRotationData(Y, U, V));
            shareObject.addCameraFrameIndex(frameIndex++);
        }
    }

    /**
     * Both flags must be true before the threads start, because each worker loop exits as soon as
     * it sees isWorking false.
     */
    @Override
    public void start() {
        StarLog.d(TEXTTAG, "start!!!!!!!");
        isRecording = true;
        isWorking = true;
        startCodecAndPushThread();
    }

    /**
     * Safe to reach from several threads in sequence: the worker loops call it when they see
     * isWorking false, and only the first caller gets past hasStoped. The order is to release the
     * queues, stop the codecs, flag the buffers for dropping, stop the workers, cancel the timer,
     * and finally stop the native codec.
     */
    @SuppressLint("NewApi")
    @Override
    public void stop() {
        StarLog.d(TEXTTAG, "stop !!!!!!!");
        if (hasStoped) {
            return;
        }
        hasStoped = true;
        if (isRecording) {
            isRecording = false;
        }
        // Releasing the shared object comes first, before the codecs are nulled, so threads
        // waiting on its queues are dealt with while the codecs still exist.
        if (shareObject != null) {
            shareObject.release();
            StarLog.d(TEXTTAG, "stop shareObject");
        }

        if (hardEncoder != null) {
            hardEncoder.stop();
            hardEncoder = null;
            StarLog.d(TEXTTAG, "stop hardEncoder");
        }
        if (hardEncoderSmall != null) {
            hardEncoderSmall.stop();
            hardEncoderSmall = null;
            StarLog.d(TEXTTAG, "stop hardEncoderSmall");
        }
        if (hardDecoder != null) {
            hardDecoder.stop();
            hardDecoder = null;
            StarLog.d(TEXTTAG, "stop hardDecoder");
        }
        if (hardDecoderSmall != null) {
            hardDecoderSmall.stop();
            hardDecoderSmall = null;
            StarLog.d(TEXTTAG, "stop hardDecoderSmall");
        }

        // Tells the codec thread to drop its conversion buffers after the frame in hand. On the
        // next pass both buffers are null and the thread returns.
        arrNeedDestory = true;
        isWorking = false;
        if (fpsTimer != null) {
            fpsTimer.cancel();
        }

        // Codec slot 0 for this pusher's oid is stopped last, after all local resources are gone.
        SelroBexCore.getInstance().socket.stopCodec(0, oid);
    }

    /**
     * Changes only the big hardware encoder. The bitrate is scaled by 1000 as in init, so 500
     * becomes 500000. Software pushing and the small stream are not touched.
     */
    @Override
    public void encodeLevelDown(int bitrate, int fps) {
        StarLog.d(TEXTTAG,"encodeLevelDown:"+bitrate+"/"+fps);
        if(hardEncoder!=null){
            hardEncoder.resetEncodeConfig(bitrate*1000,fps);
        }
    }

    @Override
    public void pause() {
        StarLog.d(TEXTTAG, "pause!!!!!!!");
        // Only pushing stops. The threads keep converting frames and uploading previews, because
        // isWorking is left as it is.
        isRecording = false;
    }

    @SuppressLint("NewApi")
    @Override
    public void resume() {
        StarLog.d(TEXTTAG, "resume!!!!!!!");
        isRecording = true;
    }

    @Override
    public boolean isWorking() {
        // Reports isRecording, so it returns false while paused even though the worker threads are
        // still running.
        return isRecording;
    }

    /**
     * Set by stop() and read then cleared only by the codec thread's no-callback path.
     */
    public boolean arrNeedDestory = false;

    /**
     * Consumer of the frame queue. It runs until isWorking is false, a zero-length frame arrives,
     * or both conversion buffers are null.
     */
    class VideoCodecThread implements Runnable {
        public EncodeShareObject shareObject;

        public VideoCodecThread(EncodeShareObject shareObject) {
            StarLog.d(TEXTTAG, "VideoCodecThread!");
            this.shareObject = shareObject;
        }

        @Override
        @SuppressLint("NewApi")
        public void run() {
            StarLog.d(TEXTTAG, "VideoCodecThread started!");
            // The buffers are NV12, so each takes w*h*3/2 bytes; a 640x360 size needs 345600
            // bytes. A size with a zero side leaves that buffer null.
            byte[] beautyData = null;
            byte[] srcSmallBytes = null;
            byte[] srcBigBytes = null;
            if (SelroBexCore.smallVideoH != 0 && SelroBexCore.smallVideoW != 0) {
                srcSmallBytes = new byte[SelroBexCore.smallVideoH * SelroBexCore.smallVideoW * 3 / 2];
            }
            if (SelroBexCore.bigVideoH != 0 && SelroBexCore.bigVideoW != 0) {
                srcBigBytes = new byte[SelroBexCore.bigVideoH * SelroBexCore.bigVideoW * 3 / 2];
            }
            // The callback is read once when the thread starts, so one registered later does not
            // affect this thread.
            XHVideoSourceCallback callBack = XHVideoSourceManager.getInstance().getVideoSourceCallback();
            // The frame index handed to the callback, and in the callback path also the index
            // queued for the encoder.
            long autoIncreaseIndex = 0;
            while (true) {
                // Calling stop() here is harmless after an outside stop, since hasStoped makes
                // repeat calls return at once.
                if (!isWorking) {
                    stop();
                    break;
                }
                StarLog.v(TEXTTAG, TextUtils2.newBuilder("takeWaitRotationData!")
                        .append(shareObject)
                        .toString());
                EncodeShareObject.WaitRotationData data = shareObject.takeWaitRotationData();
                // A zero-length frame acts as the end-of-stream marker.
                if (data.getFrame().length == 0) {
                    break;
                }
                // 没有可用的输出缓冲区
                if (srcSmallBytes == null && srcBigBytes == null) {
                    return;
                }
                // Taken after the frame, in the same order fillData_* queued them, so each frame
                // gets its own camera index.
                int cameraFrameIndex = shareObject.takeCameraFrameIndex();

                byte[] Y = data.getFrame();
                byte[] U = data.getRotation();
                byte[] V = data.getMeta();
                int ylen = Y == null ? 0 : Y.length;
                int ulen = U == null ? 0 : U.length;
                int vlen = V == null ? 0 : V.length;

                // NV21 is recognised by the single filled slot. Otherwise the U length is compared
                // with 3/8 of Y, a point between a quarter plane and a half plane. For 640x480, Y
                // is 307200 and 3/8 of it is 115200: a separate U plane of 76800 gives I420, while
                // an interleaved UV plane of about 153600 gives NV12.
                int format;
                if(Y!=null && U==null && V==null){
                    format = 0;//NV21
                }else if(ylen * 3 / 8 > ulen){
                    format = 1;//I420
                }else{
                    format = 2;//NV12
                }


                fillCount++;

                // With no callback, the frame is converted straight into both buffers and pushed
                // from them. With a callback, only the big buffer is filled and the small frame is
                // derived from the callback's result.
                if (callBack == null) {
                    StarLog.v(TEXTTAG, TextUtils2.newBuilder("rotateAndCropVideoRawoNV12:")
                            .append(srcWidth)
                            .append(" ")
                            .append(srcHeight)
                            .append(" ")
                            .append(srcBigBytes.length)
                            .append(" ")
                            .append(srcSmallBytes)
                            .append(" ")
                            .append(format)
                            .append(" ")
                            .append(Y)
                            .append(" ")
                            .append(ylen)
                            .append(" ")
                            .append(U)
                            .append(" ")
                            .append(ulen)
                            .append(" ")
                            .append(V)
                            .append(" ")
                            .append(vlen)
                            .append(" ")
                            .append(starCropTypeEnum.ordinal())
                            .append(" ")
                            .append(rotation)
                            .append(" ")
                            .append(needMirror)
                            .toString());

                    // A single native call writes both the big and the small buffer; mirroring is
                    // passed as 1 or 0.
                    SelroBexCore.getInstance().rotateAndCropVideoRawToNV12(srcWidth, srcHeight, srcBigBytes, srcSmallBytes,
                            format, Y, ylen, U, ulen, V, vlen, starCropTypeEnum.ordinal(), rotation,needMirror?1:0);
                    // After stop(), the buffers are dropped here and the null-buffer check at the
                    // top of the next pass ends the thread.
                    if (arrNeedDestory) {
                        arrNeedDestory = false;
                        srcSmallBytes = null;
                        srcBigBytes = null;
                    }
                    if(srcBigBytes!=null) {
                        rotationDataNV12 = srcBigBytes;
                    }
                    // A small frame is used only when the crop type is not one of the *_SMALL_NONE
                    // modes and a small buffer was allocated.
                    if (starCropTypeEnum != XHConstants.XHCropTypeEnum.STAR_VIDEO_CONFIG_176BW_320BH_SMALL_NONE &&
                            starCropTypeEnum != XHConstants.XHCropTypeEnum.STAR_VIDEO_CONFIG_240BW_320BH_SMALL_NONE &&
                            starCropTypeEnum != XHConstants.XHCropTypeEnum.STAR_VIDEO_CONFIG_480BW_480BH_SMALL_NONE &&
                            starCropTypeEnum != XHConstants.XHCropTypeEnum.STAR_VIDEO_CONFIG_360BW_640BH_SMALL_NONE &&
                            starCropTypeEnum != XHConstants.XHCropTypeEnum.STAR_VIDEO_CONFIG_480BW_640BH_SMALL_NONE &&
                            starCropTypeEnum != XHConstants.XHCropTypeEnum.STAR_VIDEO_CONFIG_640BW_640BH_SMALL_NONE &&
                            starCropTypeEnum != XHConstants.XHCropTypeEnum.STAR_VIDEO_CONFIG_720BW_1280BH_SMALL_NONE &&
                            starCropTypeEnum != XHConstants.XHCropTypeEnum.STAR_VIDEO_CONFIG_1080BW_1920BH_SMALL_NONE &&
                            starCropTypeEnum != XHConstants.XHCropTypeEnum.STAR_VIDEO_CONFIG_BIG_NOCROP_SMALL_NONE) {
                        if (srcSmallBytes != null) {
                            rotationDataNV12Small = srcSmallBytes;
                        } else {
                            rotationDataNV12Small = null;
                        }
                    } else {
                        rotationDataNV12Small = null;
                    }

                    // 上传预览镜像
                    //big
                    if (rotationDataNV12 != null) {
                        StarLog.v(TEXTTAG, TextUtils2.newBuilder("INSERT_VIDEO")
                                .append("rotation ")
                                .append(rotation)
                                .append(" size ")
                                .append(SelroBexCore.bigVideoW)
                                .append("x")
                                .append(SelroBexCore.bigVideoH)
                                .append(" upload preView")
                                .append(rotationDataNV12.length)
                                .toString());
                        if(rotation==0||rotation==180){
                            SelroBexCore.getInstance().socket.pushVideoPreview(
                                    1,
                                    Math.max(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH),
                                    Math.min(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH),
                                    rotationDataNV12, oid);
                            if (rotationDataNV12Small != null) {
                                SelroBexCore.getInstance().socket.pushVideoPreview(
                                        0,
                                        Math.max(SelroBexCore.smallVideoW, SelroBexCore.smallVideoH),
                                        Math.min(SelroBexCore.smallVideoW, SelroBexCore.smallVideoH),
                                        rotationDataNV12Small, oid);
                                StarLog.v(TEXTTAG, TextUtils2.newBuilder("INSERT_VIDEO")
                                        .append("upload preViewSmall")
                                        .append(rotationDataNV12Small.length)
                                        .toString());
                            }
                        }else{
                            SelroBexCore.getInstance().socket.pushVideoPreview(
                                    1,
                                    Math.min(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH),
                                    Math.max(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH),
                                    rotationDataNV12, oid);
                            if (rotationDataNV12Small != null) {
                                SelroBexCore.getInstance().socket.pushVideoPreview(
                                        0,
                                        Math.min(SelroBexCore.smallVideoW, SelroBexCore.smallVideoH),
                                        Math.max(SelroBexCore.smallVideoW, SelroBexCore.smallVideoH),
                                        rotationDataNV12Small, oid);
                                StarLog.v(TEXTTAG, TextUtils2.newBuilder("INSERT_VIDEO")
                                        .append("upload preViewSmall")
                                        .append(rotationDataNV12Small.length)
                                        .toString());
                            }
                        }

                        // 上传推流数据
                        if (!pusherType.equals("PUSHER_TYPE_PREVIEW") && isRecording) {
                            // In hardware mode only the big frame is encoded. The small frame,
                            // when present, is pushed raw even here, and never for the VOIP types.
                            if (SelroBexCore.hardEncode) {
                                //输出给硬编码器
                                if(pusherType.equals("PUSHER_TYPE_VOIP") || pusherType.equals("PUSHER_TYPE_VOIP_P2P")
                                ) {
                                    if (rotationDataNV12 != null) {
                                        shareObject.addEncodeFrameIndex(cameraFrameIndex);
                                        // A copy of the shared buffer is queued, so the next
                                        // frame cannot overwrite it while the encoder reads it.
                                        shareObject.addWaitEncodeData(rotationDataNV12.clone());
                                    }
                                }else{
                                    if (rotationDataNV12 != null) {
                                        shareObject.addEncodeFrameIndex(cameraFrameIndex);
                                        shareObject.addWaitEncodeData(rotationDataNV12.clone());
                                    }
                                    if (rotationDataNV12Small != null) {
                                        StarLog.v(TEXTTAG, TextUtils2.newBuilder("INSERT_VIDEO")
                                                .append("upload pushVideoRawSmall")
                                                .append(rotationDataNV12Small.length)
                                                .toString());
                                        SelroBexCore.getInstance().socket.pushVideoRaw(false, rotationDataNV12Small, rotationDataNV12Small.length, oid);
                                    }
                                }
                            } else {
                                // In software mode both sizes go out raw: true marks the big
                                // stream and false the small one. Empty arrays are skipped.
                                if (rotationDataNV12 != null && rotationDataNV12.length != 0) {
                                    StarLog.v(TEXTTAG, TextUtils2.newBuilder("INSERT_VIDEO")
                                            .append("upload pushVideoRaw")
                                            .append(rotationDataNV12.length)
                                            .toString());
                                    SelroBexCore.getInstance().socket.pushVideoRaw(true, rotationDataNV12, rotationDataNV12.length, oid);
                                }
                                if (!pusherType.equals("PUSHER_TYPE_VOIP") && !pusherType.equals("PUSHER_TYPE_VOIP_P2P")) {
                                    if (rotationDataNV12Small != null && rotationDataNV12Small.length != 0) {
                                        StarLog.v(TEXTTAG, TextUtils2.newBuilder("INSERT_VIDEO")
                                                .append("upload pushVideoRawSmall")
                                                .append(rotationDataNV12Small.length)
                                                .toString());
                                        SelroBexCore.getInstance().socket.pushVideoRaw(false, rotationDataNV12Small, rotationDataNV12Small.length, oid);
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // The callback path converts only into the big buffer, which is then wrapped
                    // as a StarVideoData for the callback.
                    StarLog.v(TEXTTAG, TextUtils2.newBuilder("rotateAndCropToNV12:")
                            .append(srcWidth)
                            .append(" ")
                            .append(srcHeight)
                            .append(" ")
                            .append(srcBigBytes.length)
                            .append(" ")
                            .append(format)
                            .append(" ")
                            .append(Y)
                            .append(" ")
                            .append(ylen)
                            .append(" ")
                            .append(U)
                            .append(" ")
                            .append(ulen)
                            .append(" ")
                            .append(V)
                            .append(" ")
                            .append(vlen)
                            .append(" ")
                            .append(starCropTypeEnum.ordinal())
                            .append(" ")
                            .append(rotation)
                            .append(" ")
                            .append(needMirror)
                            .toString());

                    SelroBexCore.getInstance().rotateAndCropToNV12(srcWidth, srcHeight, srcBigBytes,
                            format, Y, ylen, U, ulen, V, vlen,
                            starCropTypeEnum.ordinal(), rotation,needMirror?1:0);

                    // 美颜处理
                    StarVideoData frame = new StarVideoData();
                    frame.setIndex(autoIncreaseIndex++);
                    frame.setData(srcBigBytes);
                    frame.setDataLength(srcBigBytes.length);
                    // The reported size follows the same rule as the previews: at rotation 0 or
                    // 180 the width is the longer side.
                    if(rotation==0||rotation==180){
                        frame.setWidth(Math.max(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH));
                        frame.setHeight(Math.min(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH));
                    }else{
                        frame.setWidth(Math.min(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH));
                        frame.setHeight(Math.max(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH));
                    }
                    // Whatever the callback returns becomes the frame for preview and pushing. A
                    // null result or empty data skips this frame and logs instead.
                    StarVideoData inframe = callBack.onVideoFrame(frame);
                    if (inframe != null && inframe.getData() != null && inframe.getData().length != 0 ) {
                        // The index rises twice for each accepted frame. Starting from 0, the
                        // callback sees 0, 2, 4 and the encoder is given 2, 4, 6, cast down to
                        // int.
                        autoIncreaseIndex++;
                        beautyData = inframe.getData();
                        if (beautyData != null) {
                            if (beautyData.length > 0) {
                                if(rotation==0||rotation==180){
                                    SelroBexCore.getInstance().socket.pushVideoPreview(
                                            1,
                                            Math.max(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH),
                                            Math.min(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH),
                                            beautyData,oid);
                                    StarLog.v("INSERT_VIDEO_Beauty", "big rotation " + rotation + " size " + Math.max(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH) + "x" + Math.min(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH) + " upload preView" + beautyData.length);
                                }else{
                                    SelroBexCore.getInstance().socket.pushVideoPreview(
                                            1,
                                            Math.min(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH),
                                            Math.max(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH),
                                            beautyData,oid);
                                    StarLog.v("INSERT_VIDEO_Beauty", "big rotation " + rotation + " size " + Math.min(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH) + "x" + Math.max(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH) + " upload preView" + beautyData.length);
                                }

                                // 上传推流数据
                                if (!pusherType.equals("PUSHER_TYPE_PREVIEW") && isRecording) {
                                    if (SelroBexCore.hardEncode) {
                                        //输出给硬编码器
                                        shareObject.addEncodeFrameIndex((int) autoIncreaseIndex);
                                        // The callback's array is queued as returned, whereas the
                                        // direct path queues a clone of its reused buffer.
                                        shareObject.addWaitEncodeData(beautyData);
                                    } else {
                                        if (beautyData != null && beautyData.length != 0) {
                                            StarLog.v("INSERT_VIDEO_Beauty", "upload pushVideoRaw"
                                                    + beautyData.length
                                            );
                                            SelroBexCore.getInstance().socket.pushVideoRaw(true, beautyData, beautyData.length, oid);
                                        }
                                    }
                                }

                            }
                        }

                        // The small frame is cut from the callback's output rather than from the
                        // camera frame, so it carries the callback's processing. A new array of
                        // small w*h*3/2 bytes is made for each frame.
                        if (starCropTypeEnum != XHConstants.XHCropTypeEnum.STAR_VIDEO_CONFIG_176BW_320BH_SMALL_NONE &&
                                starCropTypeEnum != XHConstants.XHCropTypeEnum.STAR_VIDEO_CONFIG_240BW_320BH_SMALL_NONE &&
                                starCropTypeEnum != XHConstants.XHCropTypeEnum.STAR_VIDEO_CONFIG_480BW_480BH_SMALL_NONE &&
                                starCropTypeEnum != XHConstants.XHCropTypeEnum.STAR_VIDEO_CONFIG_360BW_640BH_SMALL_NONE &&
                                starCropTypeEnum != XHConstants.XHCropTypeEnum.STAR_VIDEO_CONFIG_480BW_640BH_SMALL_NONE &&
                                starCropTypeEnum != XHConstants.XHCropTypeEnum.STAR_VIDEO_CONFIG_640BW_640BH_SMALL_NONE &&
                                starCropTypeEnum != XHConstants.XHCropTypeEnum.STAR_VIDEO_CONFIG_720BW_1280BH_SMALL_NONE &&
                                starCropTypeEnum != XHConstants.XHCropTypeEnum.STAR_VIDEO_CONFIG_1080BW_1920BH_SMALL_NONE &&
                                starCropTypeEnum != XHConstants.XHCropTypeEnum.STAR_VIDEO_CONFIG_BIG_NOCROP_SMALL_NONE) {
                            byte[] smallData = new byte[SelroBexCore.smallVideoW * SelroBexCore.smallVideoH * 3 / 2];
                            // These are the dimensions of beautyData as laid out for this
                            // rotation, which cropSmall needs in order to read it.
                            int srcwidth,srcheight;
                            if(rotation==0||rotation==180){
                                srcwidth = Math.max(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH);
                                srcheight= Math.min(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH);
                            }else{
                                srcwidth = Math.min(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH);
                                srcheight= Math.max(SelroBexCore.bigVideoW, SelroBexCore.bigVideoH);
                            }
                            StarLog.v("resizeToSmall", TextUtils2.newBuilder("")
                                    .append(smallData.length)
                                    .append(" ")
                                    .append(srcwidth)
                                    .append(" ")
                                    .append(srcheight)
                                    .append(" ")
                                    .append(beautyData.length)
                                    .append(" ")
                                    .append(starCropTypeEnum.ordinal())
                                    .append(" ")
                                    .append(rotation)
                                    .toString());
                            SelroBexCore.getInstance().cropSmall(smallData,
                                    srcwidth,
                                    srcheight,
                                    beautyData, beautyData.length
                                    , starCropTypeEnum.ordinal()
                                    , rotation);
                            if (smallData != null) {
                                if (smallData.length > 0) {
                                    if(rotation==0||rotation==180){
                                        SelroBexCore.getInstance().socket.pushVideoPreview(
                                                    0,
                                                    Math.max(SelroBexCore.smallVideoW, SelroBexCore.smallVideoH),
                                                    Math.min(SelroBexCore.smallVideoW, SelroBexCore.smallVideoH),
                                                    smallData,oid);
                                        StarLog.v("INSERT_VIDEO_Beauty", "small rotation " + rotation + " size " + Math.max(SelroBexCore.smallVideoW, SelroBexCore.smallVideoH) + "x" + Math.min(SelroBexCore.smallVideoW, SelroBexCore.smallVideoH) + " upload preView" + smallData.length);
                                    }else{
                                        SelroBexCore.getInstance().socket.pushVideoPreview(
                                                    0,
                                                    Math.min(SelroBexCore.smallVideoW, SelroBexCore.smallVideoH),
                                                    Math.max(SelroBexCore.smallVideoW, SelroBexCore.smallVideoH),
                                                    smallData,oid);
                                        StarLog.v("INSERT_VIDEO_Beauty", "small rotation " + rotation + " size " + Math.min(SelroBexCore.smallVideoW, SelroBexCore.smallVideoH) + "x" + Math.max(SelroBexCore.smallVideoW, SelroBexCore.smallVideoH) + " upload preView" + smallData.length);
                                    }

                                    // 上传推流数据
                                    if (!pusherType.equals("PUSHER_TYPE_PREVIEW") && isRecording) {
                                        // Both branches do the same thing: the small frame is
                                        // pushed raw whenever the type is not VOIP, whether or not
                                        // hardware encoding is on.
                                        if (SelroBexCore.hardEncode) {
                                            if (!pusherType.equals("PUSHER_TYPE_VOIP") && !pusherType.equals("PUSHER_TYPE_VOIP_P2P")) {
                                                SelroBexCore.getInstance().socket.pushVideoRaw(false, smallData, smallData.length, oid);
                                            }
                                        } else {
                                            if (!pusherType.equals("PUSHER_TYPE_VOIP") && !pusherType.equals("PUSHER_TYPE_VOIP_P2P")) {
                                                SelroBexCore.getInstance().socket.pushVideoRaw(false, smallData, smallData.length, oid);
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    } else {
                        StarLog.d(TEXTTAG, "BeautyProcessThread Data=null!");
                    }

                }
            }
            StarLog.d(TEXTTAG, "VideoCodecThread need stop!");
        }
    }

    /**
     * Runs once per start in hardware mode. It starts the big encoder's input and output threads
     * for video media, then picks SPS and PPS whose orientation matches the encoder built in init
     * and passes them to startEncoder.
     */
    class InitThread implements Runnable {
        public EncodeShareObject shareObject;

        public InitThread(EncodeShareObject shareObject) {
            this.shareObject = shareObject;
        }

        @Override
        public void run() {
            byte[] sps = null;
            byte[] pps = null;
            if (SelroBexCore.hardEncode) {
                if ((mediaType == XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_ONLY ||
                        mediaType == XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO) &&
                        SelroBexCore.videoEnable) {

                    new Thread(new MediaCodecInputThread(shareObject)).start();
                    new Thread(new MediaCodecOutputThread(shareObject)).start();
                }
                // Mirrors the size choice in init. A 1280x720 source at rotation 270 takes the
                // portrait parameter sets; a 720x1280 source at rotation 0 also takes portrait.
                if(srcWidth>srcHeight) {
                    if(rotation%180!=0){
                        sps = SelroBexCore.spsPortrait;
                        pps = SelroBexCore.ppsPortrait;
                    }else{
                        sps = SelroBexCore.spsLandscape;
                        pps = SelroBexCore.ppsLandscape;
                    }
                }else {
                    if(rotation%180==0){
                        sps = SelroBexCore.spsPortrait;
                        pps = SelroBexCore.ppsPortrait;
                    }else{
                        sps = SelroBexCore.spsLandscape;
                        pps = SelroBexCore.ppsLandscape;
                    }
                }
                // sps and pps come straight from SelroBexCore and are not checked for null before
                // .length is read.
                SelroBexCore.getInstance().socket.startEncoder(audioConfig, sps, sps.length,pps, pps.length, null, 0,null, 0,
                        pusherType, rotation, oid);
            }
        }
    }

    class SmallMediaCodecInputThread implements Runnable {
        public EncodeShareObject shareObject;

        public SmallMediaCodecInputThread(EncodeShareObject shareObject) {
            this.shareObject = shareObject;
        }

        @Override
        public void run() {
            while (true) {
                if (!isWorking) {
                    StarLog.d(TEXTTAG, "SmallMediaCodecInputThread need stop!");
                    stop();
                    break;
                }
                byte[] WaitEncodeData = shareObject.takeSmallWaitEncodeData();
                // 长度为0的数据表示数据已结束
                if (WaitEncodeData.length == 0) {
                    StarLog.d(TEXTTAG, "SmallMediaCodecInputThread need stop!");
                    break;
                }
                int EncodeFrameIndex = shareObject.takeSmallEncodeFrameIndex();
                hardEncoderSmall.encodeFrame(WaitEncodeData, EncodeFrameIndex);
            }
            StarLog.d(TEXTTAG, "SmallMediaCodecInputThread stop!!!!");
        }
    }

    class SmallMediaCodecOutputThread implements Runnable {
        public EncodeShareObject shareObject;

        public SmallMediaCodecOutputThread(EncodeShareObject shareObject) {
            this.shareObject = shareObject;
        }

        @Override
        public void run() {
            int inputIndex = 0;
            while (true) {
                if (!isWorking) {
                    StarLog.d(TEXTTAG, "SmallMediaCodecOutputThread need stop!");
                    stop();
                    break;
                }
                byte[] frame = hardEncoderSmall.takeEncodedFrame();
                if (frame.length == 0) {
                    StarLog.d(TEXTTAG, "SmallMediaCodecOutputThread need stop!");
                    break;
                }
                try {
                    inputIndex = hardEncoderSmall.inputIndexQueue.take();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (SelroBexCore.hardDecode) {
                    hardDecoderSmall.decodeFrame(frame, inputIndex);
                }
                if (frame.length > 0) {
                    StarLog.v("INSERT_VIDEO", TextUtils2.newBuilder("upload naluDataSmall ")
                            .append(", dataLen=")
                            .append(frame.length)
                            .toString());
                    SelroBexCore.getInstance().socket.pushVideoNalu(frame,oid);
                }
            }
            StarLog.d(TEXTTAG, "SmallMediaCodecOutputThread  stop!!!!");
        }
    }

    /**
     * Moves queued NV12 frames into the big hardware encoder. Each frame is taken before its
     * index, matching the order the codec thread queued them.
     */
    class MediaCodecInputThread implements Runnable {
        public EncodeShareObject shareObject;

        public MediaCodecInputThread(EncodeShareObject shareObject) {
            this.shareObject = shareObject;
        }

        @Override
        public void run() {
            StarLog.d(TEXTTAG, "MediaCodecInputThread start!");
            while (true) {
                if (!isWorking) {
                    StarLog.d(TEXTTAG, "MediaCodecInputThread need stop!");
                    stop();
                    break;
                }
                byte[] WaitEncodeData = shareObject.takeWaitEncodeData();
                int EncodeFrameIndex = shareObject.takeEncodeFrameIndex();
                // When the encoder is null, because init failed or stop ran, frames are taken and
                // dropped so the queue keeps draining.
                if (hardEncoder != null) {
                    hardEncoder.encodeFrame(WaitEncodeData, EncodeFrameIndex);
                }
                // 长度为0的数据表示数据已结束
                if (WaitEncodeData.length == 0) {
                    StarLog.d(TEXTTAG, "MediaCodecInputThread need stop!");
                    break;
                }
            }
            StarLog.d(TEXTTAG, "MediaCodecInputThread stop!!!!");
        }
    }

    /**
     * Takes each encoded frame, pairs it with the input index the encoder recorded, optionally
     * feeds the decoder, and pushes the NAL unit to the socket.
     */
    class MediaCodecOutputThread implements Runnable {
        public EncodeShareObject shareObject;

        public MediaCodecOutputThread(EncodeShareObject shareObject) {
            this.shareObject = shareObject;
        }

        @Override
        public void run() {
            StarLog.d(TEXTTAG, "MediaCodecOutputThread start!");
            int inputIndex = 0;
            while (true) {
                if (!isWorking) {
                    StarLog.d(TEXTTAG, "MediaCodecOutputThread need stop!");
                    stop();
                    break;
                }
                // Exits once stop() has nulled the encoder, so takeEncodedFrame is never called on
                // null.
                if (hardEncoder == null) {
                    break;
                }
                byte[] frame = hardEncoder.takeEncodedFrame();
                if (frame.length == 0) {
                    StarLog.d(TEXTTAG, "MediaCodecOutputThread need stop!");
                    break;
                }
                // If interrupted, the previous inputIndex is kept and the frame is still pushed.
                try {
                    inputIndex = hardEncoder.inputIndexQueue.take();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (SelroBexCore.hardDecode) {
                    if (hardDecoder != null) {
                        hardDecoder.decodeFrame(frame, inputIndex);
                    }
                }
                // Only frames that are actually pushed are counted, so fpsCount is the number of
                // big NAL units sent in the current second.
                if (frame.length > 0) {
                    fpsCount++;
                    StarLog.v("INSERT_VIDEO", "upload naluData " + ", dataLen=" + frame.length);
                    SelroBexCore.getInstance().socket.pushVideoNalu(frame,oid);
                }
            }
            StarLog.d(TEXTTAG, "MediaCodecOutputThread  stop!!!!");
        }
    }

    /**
     * Static so that it holds the recorder only through its field. Because it zeroes both counters
     * after logging, each log line shows counts for the past second.
     */
    public static class StatsTimerTask extends TimerTask {
        public final XHCustomRecorder recorder;

        public StatsTimerTask(XHCustomRecorder recorder) {
            this.recorder = recorder;
        }

        @Override
        public void run() {
            StarLog.v("StarVideoPusher", TextUtils2.newBuilder(" fillCount:")
                    .append(this.recorder.fillCount)
                    .append("| fpsCount:")
                    .append(this.recorder.fpsCount)
                    .toString());
            this.recorder.fpsCount = 0;
            this.recorder.fillCount = 0;
        }
    }
}
