/*
 * Holds the SDK's process-wide media configuration and call state, and sends every network and
 * native media operation through one StarSocket. After the static context is set, an init method
 * merges statics set in code with values kept in a private SharedPreferences file, probes the
 * audio effects and hardware encoding, and derives the frame sizes from the crop type.
 * doGlobalSetting later pushes that configuration to the native layer. Calls for IM, chat rooms,
 * live streams, previews and VoIP either go straight to the socket or first update the per-stream
 * maps of players, pushers and download configs. Incoming socket events come back through the
 * inner StarSocketCallback, which posts them to the handler when one is set and otherwise calls
 * the registered listeners directly.
 */
package com.selrobex.starrtcsdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.os.Build;
import android.os.Handler;

import com.selrobex.starrtcsdk.KeepMe;
import com.selrobex.starrtcsdk.api.XHConstants;
import com.selrobex.starrtcsdk.apiInterface.IXHErrorCallback;
import com.selrobex.starrtcsdk.apiInterface.IXHResultCallback;
import com.selrobex.starrtcsdk.core.camera.StarCameraManager;
import com.selrobex.starrtcsdk.core.hard_codec.MediaCodecEncoderType;
import com.selrobex.starrtcsdk.core.hard_codec.StarHardEncoder;
import com.selrobex.starrtcsdk.core.im.callback.IStarCallback;
import com.selrobex.starrtcsdk.core.im.callback.IStarSocketCallback;
import com.selrobex.starrtcsdk.core.im.listener.IStarIMC2CListener;
import com.selrobex.starrtcsdk.core.im.listener.IStarIMChatroomListener;
import com.selrobex.starrtcsdk.core.im.listener.IStarIMGroupListener;
import com.selrobex.starrtcsdk.core.im.listener.IStarLiveListener;
import com.selrobex.starrtcsdk.core.im.listener.IStarUserStatusListener;
import com.selrobex.starrtcsdk.core.im.listener.IStarVoipListener;
import com.selrobex.starrtcsdk.core.im.listener.IStarVoipP2PListener;
import com.selrobex.starrtcsdk.core.im.message.StarIMMessageBuilder;
import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;
import com.selrobex.starrtcsdk.core.live.StarAudioConfig;
import com.selrobex.starrtcsdk.core.live.StarLiveType;
import com.selrobex.starrtcsdk.core.live.StarLiveUserInfo;
import com.selrobex.starrtcsdk.core.player.IStarVideoCallback;
import com.selrobex.starrtcsdk.core.player.StarPlayer;
import com.selrobex.starrtcsdk.core.player.gl_video.MediaGLSurfaceView;
import com.selrobex.starrtcsdk.core.player.texture_video.TextureVideoView;
import com.selrobex.starrtcsdk.core.pusher.IXHRecorder;
import com.selrobex.starrtcsdk.core.pusher.StarVideoPusher;
import com.selrobex.starrtcsdk.core.utils.CrashHandler;
import com.selrobex.starrtcsdk.core.utils.Size;
import com.selrobex.starrtcsdk.core.utils.StarLog;
import com.selrobex.starrtcsdk.socket.StarScheduleInfo;
import com.selrobex.starrtcsdk.socket.StarSocket;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Per-instance state lives on the object that getInstance returns: listeners, players, pushers,
 * call bookkeeping and download configs. Configuration and statistics are static, so a second
 * instance built with the public constructor shares all of them.
 */
public class SelroBexCore {
    public String logTag = "SelroBexCore";
    /**
     * Must be assigned before any init method or preference helper runs, because every preference
     * read and write, and the camera enumeration, go through it.
     */
    public static Context context;
//=============================== For Config Start===================================
    @KeepMe
    public static boolean hardEncode;
    /**
     * Chooses the rendering path. When true, setVideoView and setPreviewVideoView cast the
     * player's view to MediaGLSurfaceView, otherwise to TextureVideoView, so players must be built
     * with the matching view type. initConfig replaces the initializer with the stored
     * OpenglEnable value, which defaults to 0.
     */
    @KeepMe
    public static boolean openGLESEnable = true;
    /**
     * Loaded from OpenslEnable (default 0) by initConfig and written by saveOpenSLESEnable.
     * doGlobalSetting sends it to the native audio configuration as 1 or 0.
     */
    @KeepMe
    public static boolean openSLESEnable;
    /**
     * initConfig reloads the audio-processing switches from preferences, each defaulting to 1, so
     * these initializers only matter before init. doGlobalSetting sends the AEC and AGC switches
     * as 1 or 0.
     */
    @KeepMe
    public static boolean audioProcessAECEnable = true;
    @KeepMe
    public static boolean audioProcessAGCEnable = true;
    /**
     * Noise suppression reaches the native layer only while rnnEnable is false. With rnnEnable
     * true, doGlobalSetting sends 0 whatever this field holds.
     */
    @KeepMe
    public static boolean audioProcessNSEnable = true;
    @KeepMe
    public static boolean audioProcessEnable = true;
    /**
     * -1 means unset. initConfig then loads AECConfigQulity with default 1; any other value set
     * before init is kept as it is.
     */
    @KeepMe
    public static int audioProcessQulity = -1;
    /**
     * Passed unchanged to interface_doAndroidConfig. No method in this class assigns it, so it
     * stays 0 unless it is set from outside.
     */
    @KeepMe
    public static int audioProcessAECDelay;
    /**
     * Encoder type probed by isSporrtHardEncode. applyVideoCodec replaces and persists it, and
     * initConfig reloads the persisted MediaCodecEncoderType with the current value as the
     * default.
     */
    @KeepMe
    public static String mediaCodecEncoderType = MediaCodecEncoderType.H264;
    /**
     * Overwritten by isSporrtHardEncode with the colour format that
     * StarHardEncoder.findColorFormat reports. A result of 0 there means no usable format and
     * hardware encoding is dropped.
     */
    @KeepMe
    public static int mediaCodecColorFormat = 21;
    /**
     * Parameter sets captured by initVideoSize. The portrait pair comes from the encoder opened at
     * bigVideoW x bigVideoH, and the landscape pair from the one opened with the two sides
     * swapped. After a software-mode probe all four are null.
     */
    @KeepMe
    public static byte[] spsPortrait;
    @KeepMe
    public static byte[] ppsPortrait;
    @KeepMe
    public static byte[] spsLandscape;
    @KeepMe
    public static byte[] ppsLandscape;
    /**
     * Schedule-mode endpoints, passed to StarSocket.initScheduleServers by initWithSchedule and
     * initWithScheduleNoAudioCheck. Set them through the URL setters near the end of the class
     * before calling those init methods.
     */
    @KeepMe
    public static String STAR_LOGIN_URL = "";
    @KeepMe
    public static String IM_SCHEDULE_URL = "";
    @KeepMe
    public static String LIVE_SRC_SCHEDULE_URL = "";
    @KeepMe
    public static String LIVE_VDN_SCHEDULE_URL = "";
    @KeepMe
    public static String CHAT_ROOM_SCHEDULE_URL = "";
    /**
     * Shared by both init modes: initDirectServers and initScheduleServers both receive it.
     * setVoipServerUrl and setVoipScheduleUrl write this same field.
     */
    @KeepMe
    public static String VOIP_SERVER_URL = "";
    // 服务器地址
    @KeepMe
    public static String IM_SERVER_URL = "";
    /**
     * Direct-mode endpoints. Only init and initNoAudioCheck use them, through
     * StarSocket.initDirectServers, together with IM_SERVER_URL and VOIP_SERVER_URL.
     */
    @KeepMe
    public static String LIVE_SRC_SERVER_URL = "";
    @KeepMe
    public static String LIVE_VDN_SERVER_URL = "";
    @KeepMe
    public static String CHAT_ROOM_SERVER_URL = "";


    // 默认参数配置
    @KeepMe
    public static int gopBig = 2;
    /**
     * initVideoSize resets both GOP values to 2 whenever its probe succeeds. setCustomVideoSetting
     * can change gopBig, and only in no-crop mode.
     */
    @KeepMe
    public static int gopSmall = 2;
    /**
     * The encoded frame sizes come from the crop type through setSmallAndBigSizes, and a small
     * size of 0 x 0 means the crop type has no second stream. Example:
     * STAR_VIDEO_CONFIG_360BW_640BH_90SW_160SH gives big 360 x 640 and small 90 x 160.
     */
    @KeepMe
    public static int bigVideoW = 0;
    @KeepMe
    public static int bigVideoH = 0;
    /**
     * -1 marks fpsBig and bitRateBig as unset. initConfig then loads FpsBig (default 15) and
     * BitrateBig (default 500) together, so bitRateBig is loaded only while fpsBig is still -1.
     * setBigVideoConfig clamps and persists both.
     */
    @KeepMe
    public static int fpsBig = -1;
    /**
     * Held in the unit that setBigVideoConfig clamps to 1..2000. initVideoSize multiplies it by
     * 1000 for StarHardEncoder, so 500 is passed as 500000.
     */
    @KeepMe
    public static int bitRateBig = -1;
    /**
     * -1 until initConfig loads AudioRate (default 32). setAudioBitRate clamps it to 6..128.
     * startLivePreview and initLoopTest build their StarAudioConfig from it.
     */
    @KeepMe
    public static int audioBitRate = -1;
    @KeepMe
    public static int smallVideoW = 0;
    @KeepMe
    public static int smallVideoH = 0;
    /**
     * -1 until initConfig loads FpsSmall (default 5) together with BitrateSmall (default 100).
     * setSmallVideoConfig clamps fps to 1..30 and bitrate to 1..200.
     */
    @KeepMe
    public static int fpsSmall = -1;
    @KeepMe
    public static int bitRateSmall = -1;
    /**
     * Camera capture size that setSmallAndBigSizes picks along with the crop type, for example 640
     * x 480 for every 360 x 640 crop. In no-crop mode that method leaves it alone; it must come
     * from setCustomVideoSetting, and the big size becomes its transpose.
     */
    @KeepMe
    public static int cameraPreviewW;
    @KeepMe
    public static int cameraPreviewH;
    @KeepMe
    public static int cameraPreviewFramrate = 30000;
    /**
     * -1 by default. setDefaultCameraIndex and setCustomDefaultSetting change it; in this class it
     * is otherwise only logged.
     */
    @KeepMe
    public static int defaultCameraIndex = -1;
    @KeepMe
    public static int defaultCameraMirror = -1;


//=============================== For Config End===================================
    @KeepMe
    public static boolean ctrlFps = true;
    /**
     * This flag and voipP2PEnable are reloaded by initConfig from stored values defaulting to 0,
     * and doGlobalSetting sends them as 1 or 0.
     */
    @KeepMe
    public static boolean dynamicBitrateAndFpsEnable;
    @KeepMe
    public static boolean voipP2PEnable;
    /**
     * Loaded from RnnEnable with default 1. Besides going to the native layer, it forces the
     * noise-suppression argument of interface_doAndroidConfig to 0.
     */
    @KeepMe
    public static boolean rnnEnable;
    @KeepMe
    public static boolean hardDecode;
    /**
     * Per-instance counter that doGlobalSetting resets to 0 at the start of each configuration
     * push.
     */
    @KeepMe
    public long audioDataIndex = 0;


    /**
     * Boxed so that null can mean not configured. initConfig turns null into false, while a value
     * set earlier by setIotDevice or setCustomDefaultSetting survives init.
     */
    @KeepMe
    public static Boolean isIotDevice;
    /**
     * null until configured; initConfig then defaults it to true on API level 23 and above.
     * setCamera2Enable re-reads previewSizes right after changing it.
     */
    @KeepMe
    public static Boolean isCamera2Enable;
    /**
     * Sample rate in Hz of the throwaway AudioRecord that the AEC, AGC and NS capability probes
     * open.
     */
    public static final int audioSampleRate = 8000;
    /**
     * null until initConfig loads CropTypeEnum, whose default is
     * STAR_VIDEO_CONFIG_360BW_640BH_180SW_320SH. applyCropType replaces and persists it. Once
     * setCustomDefaultSetting has run, applyCropType accepts only this value.
     */
    @KeepMe
    public static XHConstants.XHCropTypeEnum cropTypeEnum;
    /**
     * Raw list with one entry per camera, each entry a List<Size>. StarCameraManager.getCameras
     * fills it at the end of initConfig and in setCamera2Enable. applyCropType inspects only the
     * last Size of each camera's list.
     */
    @KeepMe
    public static List previewSizes;
    /**
     * initConfig resolves the codec and audio enums below by matching the stored ordinal against
     * values(). Each Name field holds the entry of the matching name array at the same ordinal.
     * doGlobalSetting sends both codec ordinals, so the codecs must be resolved before it runs.
     */
    @KeepMe
    public static XHConstants.XHVideoCodecConfigEnum videoCodecType;
    @KeepMe
    public static String videoCodecTypeName;
    @KeepMe
    public static XHConstants.XHAudioCodecConfigEnum audioCodecType;
    @KeepMe
    public static String audioCodecTypeName;
    /**
     * Must be non-null before setAudioStreamType runs, because that method switches on it.
     * initConfig resolves it just before calling setAudioStreamType.
     */
    @KeepMe
    public static XHConstants.XHAudioSourceEnum audioSource;
    @KeepMe
    public static String audioSourceName;
    @KeepMe
    public static XHConstants.XHAudioStreamTypeEnum audioStreamType;
    @KeepMe
    public static String audioStreamTypeName;
    @KeepMe
    public static boolean videoEnable = true;
    @KeepMe
    public static boolean audioEnable = true;
    /**
     * Set by every init variant and by setLoginInfo. It is static, so the last call wins for the
     * whole process.
     */
    @KeepMe
    public static IXHErrorCallback gloableErrorCallback;

    /**
     * Once applyCropType sets this to false, isSporrtHardEncode stops probing and returns false,
     * and setHardEncode always takes its software branch. No method in this class sets it back to
     * true.
     */
    public static boolean hardEncodeSupported = true;
    /**
     * At most one statistics timer runs. startStatsTimer cancels the previous timer and task
     * before scheduling a new pair with a one-second period, and stopStatsTimer cancels both.
     */
    public static Timer statsTimer;
    public static TimerTask statsTimerTask;

    /**
     * Live counters plus the encoding values currently applied. resetCurrentValue zeroes the byte
     * and speed counters, sets this interval to 1, and copies the configured sizes, fps and
     * bitrates back into the current* fields.
     */
    @KeepMe
    public static int currentNetIQInterval = 0;
    @KeepMe
    public static int videoDropBytes = 0;
    @KeepMe
    public static int videoTotalBytes = 0;
    @KeepMe
    public static int audioDropBytes = 0;
    @KeepMe
    public static int audioTotalBytes = 0;
    @KeepMe
    public static int realTimeDropBytes = 0;
    @KeepMe
    public static int realTimeTotalBytes = 0;
    @KeepMe
    public static int currentUploadSpeed = 0;
    @KeepMe
    public static int currentUploadSpeed2 = 0;
    @KeepMe
    public static int currentDownloadSpeed = 0;
    @KeepMe
    public static int currentAudioBitRate = 0;
    /**
     * Big-stream values copied from the configuration by initVideoSize, resetCurrentValue and
     * setCustomVideoSetting. The *Small fields below do the same for the second stream and are 0
     * in no-crop mode.
     */
    @KeepMe
    public static int currentBitRate = 0;
    @KeepMe
    public static int currentFPS = 0;
    @KeepMe
    public static int currentVideoWidth = 0;
    @KeepMe
    public static int currentVideoHeight = 0;
    @KeepMe
    public static int currentBitRateSmall = 0;
    @KeepMe
    public static int currentFPSSmall = 0;
    @KeepMe
    public static int currentVideoWidthSmall = 0;
    @KeepMe
    public static int currentVideoHeightSmall = 0;

    /**
     * setCustomVideoEnable stores 1 or 0 here and also writes the VideoEnable preference, so the
     * next initConfig carries it into videoEnable.
     */
    @KeepMe
    public static int customVideoEnable = 1;
    @KeepMe
    public static int customAudioEnable = 1;


    /**
     * Process-wide VoIP busy flag. Every call start and accept path sets it; stopP2PCall clears
     * it, as does StarSocketCallback when a hangup, cancel or refusal code arrives. Together with
     * currentPeerId it decides whether an incoming invitation is refused as busy.
     */
    public static AtomicBoolean callActive = new AtomicBoolean(false);// 默认未在通话中
    /**
     * Both listener lists are created by their add methods and stay null until then, so every
     * reader checks for null. logout and removeLiveAndChatroomListener empty the lists but keep
     * the list objects.
     */
    public ArrayList<IStarLiveListener> liveListeners;
    public ArrayList<IStarIMChatroomListener> chatroomListeners;
    /**
     * Each single-listener slot below holds one listener. Adding replaces the previous one, and
     * the matching remove method nulls the slot whatever argument it receives.
     */
    public IStarIMC2CListener c2cListener;
    public IStarIMGroupListener groupListener;
    public IStarUserStatusListener userStatusListener;
    public IStarVoipListener voipListener;
    public IStarVoipP2PListener voipP2PListener;
    /**
     * Stored by connect just before the socket's echo test starts; getStarCallback hands it out.
     */
    public IStarCallback starCallback;
    /**
     * Each result callback below is stored by the request method that starts the matching socket
     * call: requestStream, queryList, saveToChatroomList, deleteFromList and getALiveUserNum. A
     * second request therefore replaces the callback of one still pending.
     */
    public IXHResultCallback streamCallback;
    public IXHResultCallback queryCallback;
    public IXHResultCallback saveCallback;
    public IXHResultCallback deleteCallback;
    public IXHResultCallback liveUserNumCallback;
    public final int defaultValue = -1;
    /**
     * Cleared by logout, written through setLoggedIn and read by isLoggedIn.
     */
    public boolean loggedIn = false;
    /**
     * Gate for every direct-link message: sendMsgDataToFar drops data while this is false.
     * setP2pConnected sets it and stopP2PCall clears it.
     */
    public boolean p2pConnected = false;
    /**
     * Peer of the direct-link call accepted through acceptP2PCall.
     */
    public String farUserId;
    /**
     * Becomes true the first time setCustomDefaultSetting runs and is never reset in this class.
     * From then on applyCropType and shouldResetCrop compare against cropTypeEnum instead of
     * rejecting only the no-crop type.
     */
    public static Boolean customSettingApplied = false;
    /**
     * Single pending timeout for an accepted direct-link call. Only startP2pTimer and
     * cancelP2pTimer manage it.
     */
    public Timer p2pTimer;
    public TimerTask p2pTimerTask;

    /**
     * Set by startVoipAnswer and cleared when a hangup, cancel or refusal code arrives in
     * StarSocketCallback.
     */
    public AtomicBoolean startedFlag = new AtomicBoolean(false);
    /**
     * Empty when no call is running. While callActive is set, an invitation from any other sender
     * is handled as a second call and refused as busy.
     */
    public String currentPeerId = "";
    public String appKey;
    public String userName;
    public String loginToken;
    /**
     * Created by the first getInstance call. The public constructor can still build further
     * instances, and those share all static state.
     */
    public static SelroBexCore instance;
    /**
     * Pushers registered by the call, live and addPusherOf paths. removePusher stops a pusher and
     * removes it by identity.
     */
    public ArrayList<StarVideoPusher> pushers = new ArrayList<>();
    /**
     * Display labels. loadCropType and saveCropType replace cropTypeName with the crop type's
     * entry from XHCropTypeEnumName. codecSummary is never changed here. setHardEncode sets
     * encoderMode to one literal on its hardware branch and another on its software branches.
     */
    public static String cropTypeName = "大图：368*640 | 小图：80*160";
    public static String codecSummary = "视频 H264 | 音频 OPUS";
    public static String encoderMode = "硬编";

    /**
     * When non-null, socket callbacks and stopP2PCall post their work to it. When null, listeners
     * run inline on the calling thread and onEvent is dropped.
     */
    public Handler handler;
    /**
     * Set by setPushUrl. serviceHandler starts its thread only while this is non-empty.
     */
    public String pushUrl = null;//推流地址
    public boolean pendingFlag = false;
    /**
     * Every network and native media call goes through this one StarSocket. The constructor
     * creates it with an inner callback bound to this instance.
     */
    public StarSocket socket;
    public StarScheduleInfo scheduleInfo;
    public StarVideoPusher cameraPusher;
    public StarVideoPusher voipPusher;
    public StarVideoPusher loopbackPusher;
    public StarVideoPusher previewPusher;
    /**
     * Keyed by business index; true marks a stream this side uploads, set by setLivePusher. For
     * flagged keys, setBigVideo, setSmallVideo and setNullVideo send the download config through
     * the peer-stream call, and all other keys go through the VDN call. stopLive uses the flag to
     * choose between stopping the upload and stopping the download.
     */
    public Map<Integer, Boolean> peerStreamFlags;
    /**
     * setPreviewVideoView stores a player in localPlayers when its view index is 0 and in
     * remotePlayers otherwise. clearPlayerState removes the key from both maps.
     */
    public Map<Integer, StarPlayer> remotePlayers;
    public Map<Integer, StarPlayer> localPlayers;
    /**
     * Second player of a call, keyed by module id. It is stored even when null, and stopP2PCall
     * and stopVoip remove it.
     */
    public Map<Integer, StarPlayer> peerPlayers;
    /**
     * true for calls started through startVoipCall, startVoipAnswer or startVoipP2PCall. false for
     * those entered through acceptP2PCall, callP2P, callP2PAudio or acceptVoipCall.
     */
    public Map<Integer, Boolean> callStatusMap;
    /**
     * For each business index, the user, media type and player of every shown stream.
     * addLiveUserPlayer, startLivePreview and initLoopTest append entries, and liveRemoveUploader
     * removes matching ones.
     */
    public Map<Integer, List<StarLiveUserInfo>> liveUserInfos;
    /**
     * Per-stream byte arrays of seven entries, created with all entries 1 on first use.
     * setBigVideo writes 2 at a view index, setSmallVideo writes 1, and setNullVideo writes all 0
     * or all 1, each resending the whole array to the socket. liveRemoveUploader also writes 1 but
     * does not resend.
     */
    public Map<Integer, byte[]> downloadConfigs;


    /**
     * Stored by startStatsTimer. The timer period itself stays fixed at 1000 ms.
     */
    public static int reportInterval = 0;
    public static int frameCount = 0;
    /**
     * stopStatsTimer puts -1 here after cancelling the timer, as a stop signal for whatever takes
     * from the queue. The queue has no explicit capacity, so its limit is Integer.MAX_VALUE.
     */
    public static BlockingQueue stopSignalQueue = new LinkedBlockingQueue<>();

    @KeepMe
    public static SelroBexCore getInstance() {
        if (instance == null) {
            instance = new SelroBexCore();
        }
        return instance;
    }

    /**
     * Builds the socket with a StarSocketCallback tied to this object, and builds empty maps.
     * Configuration is not touched until one of the init methods runs.
     */
    public SelroBexCore() {
        socket = new StarSocket(new StarSocketCallback());
        peerStreamFlags = new HashMap<>();
        remotePlayers = new HashMap<>();
        localPlayers = new HashMap<>();
        peerPlayers = new HashMap<>();
        callStatusMap = new HashMap<>();
        liveUserInfos = new HashMap<>();
        downloadConfigs = new HashMap<>();
    }

    /**
     * Merges the statics already set by code with the values stored under the "com.selrobex.sdk"
     * preferences. Requires the static context to be set first. Boolean flags are always
     * overwritten from preferences. Enums and the -1 numeric values are only filled in when still
     * unset.
     */
    private void initConfig() {
        // The boxed flags are defaulted only when nobody configured them, so values set by
        // setIotDevice, setCamera2Enable or setCustomDefaultSetting before init are kept.
        if (isIotDevice == null) {
            isIotDevice = false;
        }

        if (isCamera2Enable == null) {
            isCamera2Enable = Build.VERSION.SDK_INT >= 23;
        }
        // The stored HardEncode value replaces any hardEncode set beforehand, including one from
        // setCustomDefaultSetting. applyVideoCodec below, or applyCropType later, may still switch
        // it off.
        if (loadIntPref("HardEncode", 0) == 1) {
            hardEncode = true;
        } else {
            hardEncode = false;
        }
        if (loadIntPref("OpenglEnable", 0) == 1) {
            openGLESEnable = true;
        } else {
            openGLESEnable = false;
        }
        if (loadIntPref("OpenslEnable", 0) == 1) {
            openSLESEnable = true;
        } else {
            openSLESEnable = false;
        }
        if (loadIntPref("DynamicBitrateAndFpsEnable", 0) == 1) {
            dynamicBitrateAndFpsEnable = true;
        } else {
            dynamicBitrateAndFpsEnable = false;
        }
        if (loadIntPref("VoipP2PEnable", 0) == 1) {
            voipP2PEnable = true;
        } else {
            voipP2PEnable = false;
        }
        // Unlike the flags above, rnn and the four audio-processing switches default to on when
        // nothing is stored.
        if (loadIntPref("RnnEnable", 1) == 1) {
            rnnEnable = true;
        } else {
            rnnEnable = false;
        }
        if (loadIntPref("AudioProcessAECEnable", 1) == 1) {
            audioProcessAECEnable = true;
        } else {
            audioProcessAECEnable = false;
        }
        if (loadIntPref("AudioProcessAGCEnable", 1) == 1) {
            audioProcessAGCEnable = true;
        } else {
            audioProcessAGCEnable = false;
        }
        if (loadIntPref("AudioProcessNSEnable", 1) == 1) {
            audioProcessNSEnable = true;
        } else {
            audioProcessNSEnable = false;
        }
        if (loadIntPref("AudioProcessEnable", 1) == 1) {
            audioProcessEnable = true;
        } else {
            audioProcessEnable = false;
        }
        if (audioProcessQulity == -1) {
            audioProcessQulity = loadIntPref("AECConfigQulity", 1);
        }
        if (cropTypeEnum == null) {
            cropTypeEnum = loadCropType();
        }
        // fpsBig acts as the sentinel for the pair, so a bitRateBig set before init while fpsBig
        // is still -1 is overwritten here. The small pair below works the same way.
        if (fpsBig == -1) {
            fpsBig = loadIntPref("FpsBig", 15);
            bitRateBig = loadIntPref("BitrateBig", 500);
        }
        if (fpsSmall == -1) {
            fpsSmall = loadIntPref("FpsSmall", 5);
            bitRateSmall = loadIntPref("BitrateSmall", 100);
        }
        if (audioBitRate == -1) {
            audioBitRate = loadIntPref("AudioRate", 32);
        }
        // Always reloaded with default on, which replaces an audioEnable passed to
        // setCustomDefaultSetting before init.
        videoEnable = loadIntPref("VideoEnable", 1) == 1;
        audioEnable = loadIntPref("AudioEnable", 1) == 1;
        if (audioCodecType == null) {
            // The stored ordinal picks the constant. If it matches none, audioCodecType and
            // audioCodecTypeName stay null.
            int defaultAudioCodecType = loadIntPref("AudioCodecType", XHConstants.default_AudioCodecType);
            for (XHConstants.XHAudioCodecConfigEnum one : XHConstants.XHAudioCodecConfigEnum.values()) {
                if (one.ordinal() == defaultAudioCodecType) {
                    audioCodecType = one;
                    audioCodecTypeName = XHConstants.XHAudioCodecConfigEnumName[one.ordinal()];
                }
            }
        }
        if (videoCodecType == null) {
            int defaultVideoCodecType = loadIntPref("VideoCodecType", XHConstants.default_VideoCodecType);
            for (XHConstants.XHVideoCodecConfigEnum one : XHConstants.XHVideoCodecConfigEnum.values()) {
                if (one.ordinal() == defaultVideoCodecType) {
                    videoCodecType = one;
                    videoCodecTypeName = XHConstants.XHVideoCodecConfigEnumName[one.ordinal()];
                    break;
                }
            }
            // Runs only when the video codec was resolved here. If the hardware probe for that
            // codec fails, hardEncode is turned off for this session. applyVideoCodec also re-runs
            // applyCropType with the crop type resolved above.
            if (hardEncode) {
                hardEncode = applyVideoCodec(videoCodecType);
            }
        }

        if (audioSource == null) {
            int defaultAudioSource = loadIntPref("AudioSource", 1);
            for (XHConstants.XHAudioSourceEnum one : XHConstants.XHAudioSourceEnum.values()) {
                if (one.ordinal() == defaultAudioSource) {
                    audioSource = one;
                    audioSourceName = XHConstants.XHAudioSourceEnumName[one.ordinal()];
                    break;
                }
            }
        }
        if (audioStreamType == null) {
            int defaultStreamType = loadIntPref("AudioStreamType", 1);
            for (XHConstants.XHAudioStreamTypeEnum one : XHConstants.XHAudioStreamTypeEnum.values()) {
                if (one.ordinal() == defaultStreamType) {
                    audioStreamType = one;
                    audioStreamTypeName = XHConstants.XHAudioStreamTypeEnumName[one.ordinal()];
                    break;
                }
            }
        }
        // Runs after audioSource is resolved because setAudioStreamType switches on audioSource.
        // It also persists the stream type and pushes the source/stream pair to the socket.
        setAudioStreamType(audioStreamType);
        // The current value is the default, so a type that applyVideoCodec saved just above reads
        // back unchanged.
        mediaCodecEncoderType = loadEncoderType();
        // Filled last. On the first init, an applyCropType reached through applyVideoCodec above
        // still finds previewSizes null and skips the preview-size check.
        previewSizes = StarCameraManager.getCameras(context);

    }

    /**
     * Caller side of a server-routed call. Marks the call active, remembers the peer and registers
     * the pusher, then has the socket schedule the VoIP session through startCallWith.
     */
    public void startVoipCall(int moduleId, String remoteUserName, StarVideoPusher callAudioPusher) {
        callActive.set(true);
        callStatusMap.put(moduleId, true);
        currentPeerId = remoteUserName;
        voipPusher = callAudioPusher;
        pushers.add(callAudioPusher);
        startCallWith(remoteUserName);
    }

    /**
     * Same steps as startVoipCall plus startedFlag, which StarSocketCallback clears again when the
     * peer hangs up, cancels or refuses.
     */
    public void startVoipAnswer(int moduleId, String remoteUserName, StarVideoPusher callAudioPusher) {
        callActive.set(true);
        callStatusMap.put(moduleId, true);
        currentPeerId = remoteUserName;
        startedFlag.set(true);
        voipPusher = callAudioPusher;
        pushers.add(callAudioPusher);
        startCallWith(remoteUserName);
    }

    /**
     * Direct-server setup, and the order matters. The static context must already be set, the
     * capability probes write their preferences before initConfig reads configuration, and
     * applyCropType needs the cropTypeEnum that initConfig resolves.
     */
    public void init(String appKey, String userName, IXHErrorCallback errorCallback, Handler handler) {
        CrashHandler.INSTANCE.init(context);
        this.handler = handler;
        this.appKey = appKey;
        this.userName = userName;
        SelroBexCore.gloableErrorCallback = errorCallback;
        checkAudioProcessSupport();
        initConfig();
        StarSocket.initDirectServers(IM_SERVER_URL, LIVE_SRC_SERVER_URL, LIVE_VDN_SERVER_URL, CHAT_ROOM_SERVER_URL, VOIP_SERVER_URL);
        applyCropType(cropTypeEnum);
        logInitState();
    }

    /**
     * Same as init without the AEC, AGC and NS probes, so those preferences keep whatever was
     * stored before.
     */
    public void initNoAudioCheck(String appKey, String userName, IXHErrorCallback errorCallback, Handler handler) {
        CrashHandler.INSTANCE.init(context);
        this.handler = handler;
        this.appKey = appKey;
        this.userName = userName;
        SelroBexCore.gloableErrorCallback = errorCallback;
        initConfig();
        StarSocket.initDirectServers(IM_SERVER_URL, LIVE_SRC_SERVER_URL, LIVE_VDN_SERVER_URL, CHAT_ROOM_SERVER_URL, VOIP_SERVER_URL);
        applyCropType(cropTypeEnum);
        logInitState();
    }

    /**
     * Direct-link counterpart of startVoipCall: instead of scheduling through the server, it asks
     * the socket to connect straight to the peer.
     */
    public void startVoipP2PCall(int moduleId, String remoteUserName, StarVideoPusher callAudioPusher) {
        callActive.set(true);
        callStatusMap.put(moduleId, true);
        currentPeerId = remoteUserName;
        voipPusher = callAudioPusher;
        pushers.add(callAudioPusher);
        connectFarVoip(remoteUserName);
    }

    /**
     * Answers a direct-link call. It sends code 1004, which the far side's onDirectLinkMessage
     * reports as onCallConnected, then arms the 300-second timeout. The message is delivered only
     * while p2pConnected is true.
     */
    public void acceptP2PCall(int moduleId, String remoteUserName, StarVideoPusher callAudioPusher) {
        callActive.set(true);
        callStatusMap.put(moduleId, false);
        String msg = StarIMMessageBuilder.buildCodeMessage(userName, remoteUserName, 1004, null).toJson();
        StarLog.d(logTag, "sendVoipP2PMessage:" + msg);
        sendMsgDataToFar(msg, msg.length());
        voipPusher = callAudioPusher;
        pushers.add(callAudioPusher);
        farUserId = remoteUserName;
        startP2pTimer();
    }

    public static void addPusherOf(SelroBexCore selroBexCore, StarVideoPusher pusher) {
        selroBexCore.pushers.add(pusher);
    }

    /**
     * Registers the uploading pusher. Flagging its index in peerStreamFlags sends later download
     * configs for it down the peer-stream path, and each live listener gets onInitComplete(true,
     * "") at once.
     */
    public void setLivePusher(StarVideoPusher pusher) {
        peerStreamFlags.put(pusher.getIndex(), true);
        cameraPusher = pusher;
        pushers.add(pusher);
        if (liveListeners != null) {
            for (int i = 0; i < liveListeners.size(); i++) {
                liveListeners.get(i).onInitComplete(true, "");
            }
        }
    }

    /**
     * Schedule-server counterpart of initNoAudioCheck; the audio capability probes are skipped.
     */
    public void initWithScheduleNoAudioCheck(String appKey, String userName, IXHErrorCallback errorCallback, Handler handler) {
        CrashHandler.INSTANCE.init(context);
        this.handler = handler;
        this.appKey = appKey;
        this.userName = userName;
        SelroBexCore.gloableErrorCallback = errorCallback;
        initConfig();
        StarSocket.initScheduleServers(STAR_LOGIN_URL, IM_SCHEDULE_URL, LIVE_SRC_SCHEDULE_URL, LIVE_VDN_SCHEDULE_URL,
                CHAT_ROOM_SCHEDULE_URL, VOIP_SERVER_URL);
        applyCropType(cropTypeEnum);
        logInitState();
    }

    /**
     * Schedule-server counterpart of init. Here the crash handler receives the application context
     * rather than context itself.
     */
    public void initWithSchedule(String appKey, String userName, IXHErrorCallback errorCallback, Handler handler) {
        CrashHandler.INSTANCE.init(context.getApplicationContext());
        this.handler = handler;
        this.appKey = appKey;
        this.userName = userName;
        SelroBexCore.gloableErrorCallback = errorCallback;
        checkAudioProcessSupport();
        initConfig();
        StarSocket.initScheduleServers(STAR_LOGIN_URL, IM_SCHEDULE_URL, LIVE_SRC_SCHEDULE_URL, LIVE_VDN_SCHEDULE_URL,
                CHAT_ROOM_SCHEDULE_URL, VOIP_SERVER_URL);
        applyCropType(cropTypeEnum);
        logInitState();
    }

    public static Map getPeerPlayerMap(SelroBexCore selroBexCore) {
        return selroBexCore.peerPlayers;
    }

    public static ArrayList getLiveListeners(SelroBexCore selroBexCore) {
        return selroBexCore.liveListeners;
    }

    public static Map getLiveUserInfos(SelroBexCore selroBexCore) {
        return selroBexCore.liveUserInfos;
    }

    public static Map getPeerStreamFlags(SelroBexCore selroBexCore) {
        return selroBexCore.peerStreamFlags;
    }

    public static AtomicBoolean getCallActive() {
        return callActive;
    }

    public static Map getDownloadConfigs(SelroBexCore selroBexCore) {
        return selroBexCore.downloadConfigs;
    }

    /**
     * Each probe opens its own AudioRecord and stores 1 or 0 under its own preference key. A probe
     * that cannot open the recorder stores 0.
     */
    private void checkAudioProcessSupport() {
        checkAecSupport();
        checkAgcSupport();
        checkNsSupport();
    }

    public static IStarCallback getStarCallback(SelroBexCore selroBexCore) {
        return selroBexCore.starCallback;
    }

    /**
     * Shared tail of startVoipCall and startVoipAnswer. The socket's schedule request is the step
     * that actually reaches the peer.
     */
    private void startCallWith(String remoteUserName) {
        callActive.set(true);
        currentPeerId = remoteUserName;
        socket.startVoipSchedule(remoteUserName);
    }

    public static IStarUserStatusListener getUserStatusListener(SelroBexCore selroBexCore) {
        return selroBexCore.userStatusListener;
    }

    /**
     * Debug dump of the resolved configuration. The SPS/PPS fields print as array references, not
     * as their contents.
     */
    private void logInitState() {
        StarLog.d("after initSDK", "isIotDevice " + isIotDevice);
        StarLog.d("after initSDK", "isCamera2Enable " + isCamera2Enable);
        StarLog.d("after initSDK", "defaultCameraIndex " + defaultCameraIndex);
        StarLog.d("after initSDK", "hardEncode " + hardEncode);
        StarLog.d("after initSDK", "openGLESEnable " + openGLESEnable);
        StarLog.d("after initSDK", "openSLESEnable " + openSLESEnable);
        StarLog.d("after initSDK", "dynamicBitrateAndFpsEnable " + dynamicBitrateAndFpsEnable);
        StarLog.d("after initSDK", "voipP2PEnable " + voipP2PEnable);
        StarLog.d("after initSDK", "rnnEnable " + rnnEnable);
        StarLog.d("after initSDK", "audioEnable " + audioEnable);

        StarLog.d("after initSDK", "cropTypeEnum " + cropTypeEnum);
        StarLog.d("after initSDK", "smallVideoW " + smallVideoW);
        StarLog.d("after initSDK", "smallVideoH " + smallVideoH);
        StarLog.d("after initSDK", "bigVideoW " + bigVideoW);
        StarLog.d("after initSDK", "bigVideoH " + bigVideoH);
        StarLog.d("after initSDK", "Landscape " + " sps=" + spsLandscape + "|pps=" + ppsLandscape);
        StarLog.d("after initSDK", "Portrait " + " sps=" + spsPortrait + "|pps=" + ppsPortrait);
        StarLog.d("after initSDK", "gopBig " + gopBig);
        StarLog.d("after initSDK", "gopSmall " + gopSmall);

        StarLog.d("after initSDK", "bigVideoW " + bigVideoW);
        StarLog.d("after initSDK", "bigVideoH " + bigVideoH);
        StarLog.d("after initSDK", "fpsBig " + fpsBig);
        StarLog.d("after initSDK", "bitRateBig " + bitRateBig);
        StarLog.d("after initSDK", "smallVideoW " + smallVideoW);
        StarLog.d("after initSDK", "smallVideoH " + smallVideoH);
        StarLog.d("after initSDK", "fpsSmall " + fpsSmall);
        StarLog.d("after initSDK", "bitRateSmall " + bitRateSmall);
        StarLog.d("after initSDK", "cameraPreviewW " + cameraPreviewW);
        StarLog.d("after initSDK", "cameraPreviewH " + cameraPreviewH);
        StarLog.d("after initSDK", "videoCodecTypeName " + videoCodecTypeName);
        StarLog.d("after initSDK", "audioCodecTypeName " + audioCodecTypeName);
        StarLog.d("after initSDK", "audioSourceName " + audioSourceName);
        StarLog.d("after initSDK", "audioStreamType " + audioStreamType);
        StarLog.d("after initSDK", "audioRate " + audioBitRate);
    }

    /**
     * Cancels any earlier timer first, so at most one timeout is pending. The new task runs once
     * after 300000 ms, five minutes, and does not repeat.
     */
    void startP2pTimer() {
        cancelP2pTimer();
        p2pTimer = new Timer();
        p2pTimerTask = new SelroBexCore$4(this);
        p2pTimer.schedule(p2pTimerTask, 300000L);
    }

    /**
     * Does nothing when no timer exists. It clears both fields, so the next startP2pTimer starts
     * from a clean state.
     */
    private void cancelP2pTimer() {
        Timer timer = p2pTimer;
        if (timer != null) {
            timer.cancel();
            p2pTimer = null;
        }
        TimerTask task = p2pTimerTask;
        if (task != null) {
            task.cancel();
            p2pTimerTask = null;
        }
    }

    /**
     * Matches the stored enum name and, on a match, also refreshes cropTypeName. An unknown stored
     * name falls back to the 360 x 640 with 180 x 320 type without updating cropTypeName.
     */
    public static XHConstants.XHCropTypeEnum loadCropType() {
        SharedPreferences setting = context.getSharedPreferences("com.selrobex.sdk", Activity.MODE_PRIVATE);
        String cropTypeEnumString = setting.getString("CropTypeEnum", XHConstants.XHCropTypeEnum.STAR_VIDEO_CONFIG_360BW_640BH_180SW_320SH.toString());
        for (XHConstants.XHCropTypeEnum one : XHConstants.XHCropTypeEnum.values()) {
            if (one.toString().equals(cropTypeEnumString)) {
                cropTypeName = XHConstants.XHCropTypeEnumName[one.ordinal()];
                return one;
            }
        }
        return XHConstants.XHCropTypeEnum.STAR_VIDEO_CONFIG_360BW_640BH_180SW_320SH;
    }

    /**
     * Probe recorder at 8000 Hz, mono, 16-bit PCM, with ten times the minimum buffer size. Returns
     * null when the constructor rejects these parameters.
     */
    private AudioRecord createAudioRecord() {
        AudioRecord audioRecord;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.DEFAULT, audioSampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, AudioRecord.getMinBufferSize(audioSampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT) * 10);
        } catch (IllegalArgumentException e) {
            StarLog.e(logTag, "AudioRecord invalid parameter");
            audioRecord = null;
        }
        return audioRecord;
    }

    private boolean hasMicrophone() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
    }

    public static IXHResultCallback setLiveUserNumCallback(SelroBexCore selroBexCore, IXHResultCallback liveUserNumCallback) {
        selroBexCore.liveUserNumCallback = liveUserNumCallback;
        return liveUserNumCallback;
    }

    public static StarVideoPusher setLoopbackPusher(SelroBexCore selroBexCore, StarVideoPusher pusher) {
        selroBexCore.loopbackPusher = pusher;
        return pusher;
    }

    public static StarScheduleInfo setScheduleInfo(SelroBexCore selroBexCore, StarScheduleInfo info) {
        selroBexCore.scheduleInfo = info;
        return info;
    }

    /**
     * Mirrors the guard at the top of applyCropType: true exactly when applyCropType would refuse
     * the type. Before any custom setting only the no-crop type returns true; after
     * setCustomDefaultSetting, every type other than the current cropTypeEnum does.
     */
    public static Boolean shouldResetCrop(XHConstants.XHCropTypeEnum xhCropTypeEnum) {
        Boolean result = false;
        if (customSettingApplied) {
            if (xhCropTypeEnum != cropTypeEnum) {
                result = true;
            }
        } else {
            if (xhCropTypeEnum == XHConstants.XHCropTypeEnum.STAR_VIDEO_CONFIG_BIG_NOCROP_SMALL_NONE) {
                result = true;
            }
        }
        return result;
    }

    public static String getPushUrl(SelroBexCore selroBexCore) {
        return selroBexCore.pushUrl;
    }

    public static String setCurrentPeerId(SelroBexCore selroBexCore, String s) {
        selroBexCore.currentPeerId = s;
        return s;
    }

    /**
     * Called from clearPlayerState after each stream stops, so statistics restart from the
     * configured values instead of the last ones recorded.
     */
    public static void resetCurrentValue() {
        currentNetIQInterval = 1;
        videoDropBytes = 0;
        videoTotalBytes = 0;
        audioDropBytes = 0;
        audioTotalBytes = 0;
        realTimeDropBytes = 0;
        realTimeTotalBytes = 0;
        currentUploadSpeed = 0;
        currentUploadSpeed2 = 0;
        currentDownloadSpeed = 0;

        currentVideoWidth = bigVideoW;
        currentVideoHeight = bigVideoH;
        currentFPS = fpsBig;
        currentAudioBitRate = audioBitRate;
        currentBitRate = bitRateBig;

        currentVideoWidthSmall = smallVideoW;
        currentVideoHeightSmall = smallVideoH;
        currentFPSSmall = fpsSmall;
        currentBitRateSmall = bitRateSmall;
    }

    public static void startAsyncTask(int state, int minLevel, int maxLevel, IStarCallback starCallback) {
        new Thread(new SelroBexCore$20(state, minLevel, maxLevel, starCallback)).start();
    }

    public static void clearPlayerStateOf(SelroBexCore selroBexCore, int key) {
        selroBexCore.clearPlayerState(key);
    }

    public static void sendVoipMessageOf(SelroBexCore selroBexCore, String content, int type, Object data) {
        selroBexCore.sendVoipMessage(content, type, data);
    }

    /**
     * Server-routed VoIP signalling. It wraps the code in a schedule message from userName and
     * sends it as an online message, which the far side handles in onOnlineMessage.
     */
    private void sendVoipMessage(String content, int type, Object data) {
        XHIMMessage message = StarIMMessageBuilder.createScheduleMessage(userName, content, type, data);
        StarLog.d(logTag, "sendVoipMessage:" + message.toJson());
        socket.sendOnlineMessage(message);
    }

    /**
     * Booleans are stored as int 1 or 0, so loadIntPref(key, ...) == 1 reads them back. commit
     * writes synchronously.
     */
    public static void saveBooleanPref(String key, Boolean value) {
        SharedPreferences setting = context.getSharedPreferences("com.selrobex.sdk", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        if (value) {
            editor.putInt(key, 1);
        } else {
            editor.putInt(key, 0);
        }
        editor.commit();
    }

    private void setLoginInfo(String appKey, String userName, IXHErrorCallback errorCallback) {
        this.appKey = appKey;
        this.userName = userName;
        SelroBexCore.gloableErrorCallback = errorCallback;
    }

    /**
     * Codecs other than H264 and H265 map to NONE. The type is kept and persisted only when
     * findColorFormat finds a format for it. applyCropType then runs again, re-running the SPS/PPS
     * probe with the new type, and that can still turn hardEncode off.
     */
    public static boolean applyVideoCodec(XHConstants.XHVideoCodecConfigEnum videoCodecConfigEnum) {
        String encoderType;
        switch (videoCodecConfigEnum) {
            case STREAM_VIDEO_CODEC_H264:
                encoderType = MediaCodecEncoderType.H264;
                break;
            case STREAM_VIDEO_CODEC_H265:
                encoderType = MediaCodecEncoderType.H265;
                break;
            default:
                encoderType = MediaCodecEncoderType.NONE;
                break;
        }
        if (encoderType.length() == 0 || StarHardEncoder.findColorFormat(encoderType) == 0) {
            return false;
        }

        mediaCodecEncoderType = encoderType;
        saveEncoderType(mediaCodecEncoderType);
        applyCropType(cropTypeEnum);
        return true;
    }

    public static boolean setP2pConnected(SelroBexCore selroBexCore, boolean b) {
        selroBexCore.p2pConnected = b;
        return b;
    }

    public static IXHResultCallback setStreamCallback(SelroBexCore selroBexCore, IXHResultCallback callback) {
        selroBexCore.streamCallback = callback;
        return callback;
    }

    /**
     * Applies a crop type and then re-derives sizes and the hardware-encoder state. It returns
     * false without changing anything when the custom-setting gate rejects the type. Otherwise it
     * returns true, even when a camera looks too small or hard encoding had to be dropped.
     */
    public static Boolean applyCropType(XHConstants.XHCropTypeEnum defaultCropType) {
        if (customSettingApplied) {
            if (defaultCropType != cropTypeEnum) {
                return false;
            }
        } else {
            if (defaultCropType == XHConstants.XHCropTypeEnum.STAR_VIDEO_CONFIG_BIG_NOCROP_SMALL_NONE) {
                return false;
            }
        }

        // Capture size the crop needs, wider side first. Example:
        // STAR_VIDEO_CONFIG_360BW_640BH_180SW_320SH requests 640 x 480, the same preview size
        // setSmallAndBigSizes assigns to it.
        int requestWidth, requstHeight;
        switch (defaultCropType) {
            case STAR_VIDEO_CONFIG_176BW_320BH_SMALL_NONE:
            case STAR_VIDEO_CONFIG_176BW_320BH_88SW_160SH:// 小图：宽度88 高度160  大图：宽度176 高度320
            case STAR_VIDEO_CONFIG_240BW_320BH_SMALL_NONE:
            case STAR_VIDEO_CONFIG_240BW_320BH_120SW_160SH:// 小图：宽度120 高度160 大图：宽度240 高度320
                requestWidth = 320;
                requstHeight = 240;
                break;
            case STAR_VIDEO_CONFIG_480BW_480BH_SMALL_NONE:
            case STAR_VIDEO_CONFIG_480BW_480BH_120SW_120SH:
            case STAR_VIDEO_CONFIG_480BW_480BH_240SW_240SH:
            case STAR_VIDEO_CONFIG_360BW_640BH_SMALL_NONE:// 小图：不存在 大图：宽度360 高度640
            case STAR_VIDEO_CONFIG_360BW_640BH_90SW_160SH:// 小图：宽度90 高度160 大图：宽度360 高度640
            case STAR_VIDEO_CONFIG_360BW_640BH_180SW_320SH:// 小图：宽度180 高度320 大图：宽度360 高度640
            case STAR_VIDEO_CONFIG_480BW_640BH_SMALL_NONE:
            case STAR_VIDEO_CONFIG_480BW_640BH_120SW_160SH:
            case STAR_VIDEO_CONFIG_480BW_640BH_240SW_320SH:
                requestWidth = 640;
                requstHeight = 480;
                break;
            case STAR_VIDEO_CONFIG_640BW_640BH_SMALL_NONE:
            case STAR_VIDEO_CONFIG_640BW_640BH_160SW_160SH:
            case STAR_VIDEO_CONFIG_640BW_640BH_320SW_320SH:
            case STAR_VIDEO_CONFIG_720BW_1280BH_SMALL_NONE:
            case STAR_VIDEO_CONFIG_720BW_1280BH_90SW_160SH:// 小图：宽度90 高度160 大图：宽度720 高度1280
            case STAR_VIDEO_CONFIG_720BW_1280BH_180SW_320SH:// 小图：宽度180 高度320 大图：宽度720 高度1280
            case STAR_VIDEO_CONFIG_720BW_1280BH_360SW_640SH:// 小图：宽度360 高度640 大图：宽度720 高度1280
                requestWidth = 1280;
                requstHeight = 720;
                break;
            case STAR_VIDEO_CONFIG_1080BW_1920BH_SMALL_NONE:// 小图：不存在 大图：宽度1080 高度1920
            case STAR_VIDEO_CONFIG_1080BW_1920BH_135SW_240SH:// 小图：宽度135 高度240 大图：宽度1080 高度1920
            case STAR_VIDEO_CONFIG_1080BW_1920BH_270SW_480SH:// 小图：宽度270 高度480 大图：宽度1080 高度1920
            case STAR_VIDEO_CONFIG_1080BW_1920BH_540SW_960SH:// 小图：宽度540 高度960 大图：宽度1080 高度1920
                requestWidth = 1920;
                requstHeight = 1080;
                break;
            case STAR_VIDEO_CONFIG_BIG_NOCROP_SMALL_NONE:
                requestWidth = cameraPreviewW;
                requstHeight = cameraPreviewH;
                break;
            default:
                requestWidth = 0;
                requstHeight = 0;
                break;
        }

        // Compares the last Size of each camera's list with the request. The first camera found
        // short is logged and the loop stops, but the crop is applied anyway. Example: a last size
        // of 1280 x 720 against a 1920 x 1080 request fails both tests and is logged.
        if (previewSizes != null && previewSizes.size() > 0) {
            for (int i = 0; i < previewSizes.size(); i++) {
                if (previewSizes.get(i) != null &&//
                        ((List<Size>) previewSizes.get(i)).get(((List<Size>) previewSizes.get(i)).size() - 1) != null &&//
                        (((List<Size>) previewSizes.get(i)).get(((List<Size>) previewSizes.get(i)).size() - 1).width < requestWidth ||//
                        ((List<Size>) previewSizes.get(i)).get(((List<Size>) previewSizes.get(i)).size() - 1).height < requstHeight)) {
                    StarLog.e("SelroBexCore", "camera index " + i + " can not support preview size " + requestWidth + "*" + requstHeight);
                    break;
                }
            }
        }
        // The steps below run in a fixed order: persist, probe encoder support, set sizes, then
        // probe SPS/PPS. The order matters because initVideoSize opens its encoders at the
        // bigVideoW and bigVideoH that setSmallAndBigSizes has just written.
        cropTypeEnum = defaultCropType;
        saveCropType(defaultCropType);
        hardEncodeSupported = isSporrtHardEncode();
        setSmallAndBigSizes(defaultCropType);
        // Uses the current hardEncode value. If the probe above or the SPS/PPS probe failed,
        // setHardEncode(false) then saves software mode.
        if (!initVideoSize(hardEncode) || hardEncodeSupported == false) {
            setHardEncode(false);
        }

        return true;
    }

    public static String getLoginUserName(SelroBexCore selroBexCore) {
        return selroBexCore.userName;
    }

    public static void runAsyncCallback(IStarCallback callback) {
        new Thread(new SelroBexCore$18(callback)).start();
    }

    private void addPusher(StarVideoPusher pusher) {
        pushers.add(pusher);
    }

    /**
     * Direct-link counterpart of sendVoipMessage. It is dropped silently when p2pConnected is
     * false.
     */
    private void sendVoipP2PMessage(String content, int type, Object data) {
        String message = StarIMMessageBuilder.buildCodeMessage(userName, content, type, data).toJson();
        StarLog.d(logTag, "sendVoipP2PMessage:" + message);
        sendMsgDataToFar(message, message.length());
    }

    public static boolean setLoggedIn(SelroBexCore selroBexCore, boolean b) {
        selroBexCore.loggedIn = b;
        return b;
    }

    public static IXHResultCallback setQueryCallback(SelroBexCore selroBexCore, IXHResultCallback callback) {
        selroBexCore.queryCallback = callback;
        return callback;
    }

    public static IStarVoipListener getVoipListener(SelroBexCore selroBexCore) {
        return selroBexCore.voipListener;
    }

    public static StarVideoPusher setPreviewPusher(SelroBexCore selroBexCore, StarVideoPusher pusher) {
        selroBexCore.previewPusher = pusher;
        return pusher;
    }

    /**
     * Also refreshes cropTypeName. The enum must be non-null, because its toString is what gets
     * stored and later matched by loadCropType.
     */
    public static void saveCropType(XHConstants.XHCropTypeEnum cropTypeEnum) {
        for (XHConstants.XHCropTypeEnum one : XHConstants.XHCropTypeEnum.values()) {
            if (one.equals(cropTypeEnum)) {
                cropTypeName = XHConstants.XHCropTypeEnumName[one.ordinal()];
            }
        }
        SharedPreferences setting = context.getSharedPreferences("com.selrobex.sdk", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        editor.putString("CropTypeEnum", cropTypeEnum.toString());
        editor.commit();
    }

    /**
     * Matches by identity, stops the pusher before removing it, and breaks right after the removal
     * so the for-each loop does not continue over the changed list.
     */
    private void removePusher(StarVideoPusher pusher) {
        for (StarVideoPusher one : pushers) {
            if (pusher == one) {
                pusher.stop();
                pushers.remove(pusher);
                break;
            }
        }
    }

    /**
     * Every preference helper opens the same private file through the static context, so none of
     * them work before context is set.
     */
    public static int loadIntPref(String key, int defaultValue) {
        SharedPreferences setting = context.getSharedPreferences("com.selrobex.sdk", Activity.MODE_PRIVATE);
        int value = setting.getInt(key, defaultValue);
        return value;
    }

    public static Handler getHandler(SelroBexCore selroBexCore) {
        return selroBexCore.handler;
    }

    public static IXHResultCallback setSaveCallback(SelroBexCore selroBexCore, IXHResultCallback callback) {
        selroBexCore.saveCallback = callback;
        return callback;
    }

    public static StarVideoPusher setCameraPusher(SelroBexCore selroBexCore, StarVideoPusher pusher) {
        selroBexCore.cameraPusher = pusher;
        return pusher;
    }

    /**
     * Table lookup from crop type to big, small and camera-preview sizes; a small size of 0 x 0
     * means no second stream. In no-crop mode only the big size changes, to the transpose of the
     * configured preview: a 1280 x 720 preview gives big 720 x 1280. An unmatched type changes
     * nothing.
     */
    public static void setSmallAndBigSizes(XHConstants.XHCropTypeEnum cropTypeEnum2) {
        switch (cropTypeEnum2) {
            case STAR_VIDEO_CONFIG_176BW_320BH_SMALL_NONE:
                smallVideoW = 0;
                smallVideoH = 0;
                bigVideoW = 176;
                bigVideoH = 320;
                cameraPreviewW = 320;
                cameraPreviewH = 240;
                break;
            case STAR_VIDEO_CONFIG_176BW_320BH_88SW_160SH: // 小图：宽度88 高度160 大图：宽度176 高度320
                smallVideoW = 88;
                smallVideoH = 160;
                bigVideoW = 176;
                bigVideoH = 320;
                cameraPreviewW = 320;
                cameraPreviewH = 240;
                break;
            case STAR_VIDEO_CONFIG_240BW_320BH_SMALL_NONE:
                smallVideoW = 0;
                smallVideoH = 0;
                bigVideoW = 240;
                bigVideoH = 320;
                cameraPreviewW = 320;
                cameraPreviewH = 240;
                break;
            case STAR_VIDEO_CONFIG_240BW_320BH_120SW_160SH:// 小图：宽度120 高度160 大图：宽度240 高度320
                smallVideoW = 120;
                smallVideoH = 160;
                bigVideoW = 240;
                bigVideoH = 320;
                cameraPreviewW = 320;
                cameraPreviewH = 240;

                break;
            case STAR_VIDEO_CONFIG_480BW_480BH_SMALL_NONE:
                smallVideoW = 0;
                smallVideoH = 0;
                bigVideoW = 480;
                bigVideoH = 480;
                cameraPreviewW = 640;
                cameraPreviewH = 480;
                break;
            case STAR_VIDEO_CONFIG_480BW_480BH_120SW_120SH:
                smallVideoW = 120;
                smallVideoH = 120;
                bigVideoW = 480;
                bigVideoH = 480;
                cameraPreviewW = 640;
                cameraPreviewH = 480;
                break;
            case STAR_VIDEO_CONFIG_480BW_480BH_240SW_240SH:
                smallVideoW = 240;
                smallVideoH = 240;
                bigVideoW = 480;
                bigVideoH = 480;
                cameraPreviewW = 640;
                cameraPreviewH = 480;
                break;
            case STAR_VIDEO_CONFIG_360BW_640BH_SMALL_NONE:// 小图：不存在 大图：宽度360 高度640
                smallVideoW = 0;
                smallVideoH = 0;
                bigVideoW = 360;
                bigVideoH = 640;
                cameraPreviewW = 640;
                cameraPreviewH = 480;
                break;
            case STAR_VIDEO_CONFIG_360BW_640BH_90SW_160SH:// 小图：宽度90 高度160 大图：宽度360 高度640
                smallVideoW = 90;
                smallVideoH = 160;
                bigVideoW = 360;
                bigVideoH = 640;
                cameraPreviewW = 640;
                cameraPreviewH = 480;
                break;
            case STAR_VIDEO_CONFIG_360BW_640BH_180SW_320SH:// 小图：宽度180 高度320 大图：宽度360 高度640
                smallVideoW = 180;
                smallVideoH = 320;
                bigVideoW = 360;
                bigVideoH = 640;
                cameraPreviewW = 640;
                cameraPreviewH = 480;
                break;
            case STAR_VIDEO_CONFIG_480BW_640BH_SMALL_NONE:
                smallVideoW = 0;
                smallVideoH = 0;
                bigVideoW = 480;
                bigVideoH = 640;
                cameraPreviewW = 640;
                cameraPreviewH = 480;
                break;
            case STAR_VIDEO_CONFIG_480BW_640BH_120SW_160SH:
                smallVideoW = 120;
                smallVideoH = 160;
                bigVideoW = 480;
                bigVideoH = 640;
                cameraPreviewW = 640;
                cameraPreviewH = 480;
                break;
            case STAR_VIDEO_CONFIG_480BW_640BH_240SW_320SH:
                smallVideoW = 240;
                smallVideoH = 320;
                bigVideoW = 480;
                bigVideoH = 640;
                cameraPreviewW = 640;
                cameraPreviewH = 480;
                break;
            case STAR_VIDEO_CONFIG_640BW_640BH_SMALL_NONE:
                smallVideoW = 0;
                smallVideoH = 0;
                bigVideoW = 640;
                bigVideoH = 640;
                cameraPreviewW = 1280;
                cameraPreviewH = 720;
                break;
            case STAR_VIDEO_CONFIG_640BW_640BH_160SW_160SH:
                smallVideoW = 160;
                smallVideoH = 160;
                bigVideoW = 640;
                bigVideoH = 640;
                cameraPreviewW = 1280;
                cameraPreviewH = 720;
                break;
            case STAR_VIDEO_CONFIG_640BW_640BH_320SW_320SH:
                smallVideoW = 320;
                smallVideoH = 320;
                bigVideoW = 640;
                bigVideoH = 640;
                cameraPreviewW = 1280;
                cameraPreviewH = 720;
                break;
            case STAR_VIDEO_CONFIG_720BW_1280BH_SMALL_NONE:
                smallVideoW = 0;
                smallVideoH = 0;
                bigVideoW = 720;
                bigVideoH = 1280;
                cameraPreviewW = 1280;
                cameraPreviewH = 720;
                break;
            case STAR_VIDEO_CONFIG_720BW_1280BH_90SW_160SH:// 小图：宽度90 高度160 大图：宽度720 高度1280
                smallVideoW = 90;
                smallVideoH = 160;
                bigVideoW = 720;
                bigVideoH = 1280;
                cameraPreviewW = 1280;
                cameraPreviewH = 720;
                break;
            case STAR_VIDEO_CONFIG_720BW_1280BH_180SW_320SH:// 小图：宽度180 高度320 大图：宽度720 高度1280
                smallVideoW = 180;
                smallVideoH = 320;
                bigVideoW = 720;
                bigVideoH = 1280;
                cameraPreviewW = 1280;
                cameraPreviewH = 720;
                break;
            case STAR_VIDEO_CONFIG_720BW_1280BH_360SW_640SH:// 小图：宽度360 高度640 大图：宽度720 高度1280
                smallVideoW = 360;
                smallVideoH = 640;
                bigVideoW = 720;
                bigVideoH = 1280;
                cameraPreviewW = 1280;
                cameraPreviewH = 720;
                break;
            case STAR_VIDEO_CONFIG_1080BW_1920BH_SMALL_NONE:// 小图：不存在 大图：宽度1080 高度1920
                smallVideoW = 0;
                smallVideoH = 0;
                bigVideoW = 1080;
                bigVideoH = 1920;
                cameraPreviewW = 1920;
                cameraPreviewH = 1080;
                break;
            case STAR_VIDEO_CONFIG_1080BW_1920BH_135SW_240SH:// 小图：宽度135 高度240 大图：宽度1080 高度1920
                smallVideoW = 135;
                smallVideoH = 240;
                bigVideoW = 1080;
                bigVideoH = 1920;
                cameraPreviewW = 1920;
                cameraPreviewH = 1080;
                break;
            case STAR_VIDEO_CONFIG_1080BW_1920BH_270SW_480SH:// 小图：宽度270 高度480 大图：宽度1080 高度1920
                smallVideoW = 270;
                smallVideoH = 480;
                bigVideoW = 1080;
                bigVideoH = 1920;
                cameraPreviewW = 1920;
                cameraPreviewH = 1080;
                break;
            case STAR_VIDEO_CONFIG_1080BW_1920BH_540SW_960SH:// 小图：宽度540 高度960 大图：宽度1080 高度1920
                smallVideoW = 540;
                smallVideoH = 960;
                bigVideoW = 1080;
                bigVideoH = 1920;
                cameraPreviewW = 1920;
                cameraPreviewH = 1080;
                break;
            case STAR_VIDEO_CONFIG_BIG_NOCROP_SMALL_NONE:
                smallVideoW = 0;
                smallVideoH = 0;
                bigVideoW = cameraPreviewH;
                bigVideoH = cameraPreviewW;
                break;
            default:
                break;

        }

    }

    public static IXHResultCallback setDeleteCallback(SelroBexCore selroBexCore, IXHResultCallback callback) {
        selroBexCore.deleteCallback = callback;
        return callback;
    }

    public static IStarVoipP2PListener getVoipP2PListener(SelroBexCore selroBexCore) {
        return selroBexCore.voipP2PListener;
    }

    public static StarVideoPusher setVoipPusher(SelroBexCore selroBexCore, StarVideoPusher pusher) {
        selroBexCore.voipPusher = pusher;
        return pusher;
    }

    public static void saveIntPref(String key, int value) {
        SharedPreferences setting = context.getSharedPreferences("com.selrobex.sdk", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static String getFarUserId(SelroBexCore selroBexCore) {
        return selroBexCore.farUserId;
    }

    public static String getLogTag(SelroBexCore selroBexCore) {
        return selroBexCore.logTag;
    }

    public static StarSocket getSocket(SelroBexCore selroBexCore) {
        return selroBexCore.socket;
    }

    /**
     * Hardware mode needs both the support flag and a successful SPS/PPS probe.
     * initVideoSize(false) opens no encoder and always succeeds, so asking for software while
     * support is true takes the first branch and clears the SPS/PPS statics. Any failure ends in
     * software mode, which is persisted, and the method returns false.
     */
    public static boolean setHardEncode(boolean isHW) {
        if (hardEncodeSupported && initVideoSize(isHW)) {
            // Re-applies the crop type's sizes after the probe, so the size fields match
            // cropTypeEnum whichever mode was chosen.
            setSmallAndBigSizes(cropTypeEnum);
            if (isHW) {
                encoderMode = "硬编";
                SelroBexCore.hardEncode = true;
            } else {
                encoderMode = "软编";
                SelroBexCore.hardEncode = false;
            }
            saveBooleanPref("HardEncode", hardEncode);
            return true;
        }
        encoderMode = "软编";
        SelroBexCore.hardEncode = false;
        saveBooleanPref("HardEncode", hardEncode);
        return false;
    }

    public static StarVideoPusher getLoopbackPusher(SelroBexCore selroBexCore) {
        return selroBexCore.loopbackPusher;
    }

    /**
     * The argument is only stored in reportInterval. The period stays one second, and the task
     * first runs one second after scheduling.
     */
    public static void startStatsTimer(int reportInterval) {
        SelroBexCore.reportInterval = reportInterval;
        if (statsTimer != null) {
            statsTimer.cancel();
            statsTimerTask.cancel();
            statsTimer = null;
            statsTimerTask = null;
        }
        statsTimer = new Timer();
        statsTimerTask = new SelroBexCore$17();
        statsTimer.schedule(statsTimerTask, 1000L, 1000L);
    }

    @KeepMe
    public static boolean isHardEncode() {
        return hardEncode;
    }

    /**
     * Besides answering, it stores the probed colour format in mediaCodecColorFormat, so each call
     * changes shared state.
     */
    @KeepMe
    public static boolean isSporrtHardEncode() {
        boolean isSupport = false;
        if (hardEncodeSupported) {
            mediaCodecColorFormat = StarHardEncoder.findColorFormat(mediaCodecEncoderType);
            if (mediaCodecColorFormat != 0) {
                isSupport = true;
            }
        }

        return isSupport;
    }

    public static StarVideoPusher getPreviewPusher(SelroBexCore selroBexCore) {
        return selroBexCore.previewPusher;
    }

    public static void startAsync(int notifyLevel) {
        new Thread(new SelroBexCore$19(notifyLevel)).start();
    }

    public static IXHResultCallback getLiveUserNumCallback(SelroBexCore selroBexCore) {
        return selroBexCore.liveUserNumCallback;
    }

    public static AtomicBoolean getStartedFlag(SelroBexCore selroBexCore) {
        return selroBexCore.startedFlag;
    }

    /**
     * Common teardown after a stream stops. It drops the key from both player maps, clears the GL
     * surface for that key, then resets the process-wide statistics fields.
     */
    private void clearPlayerState(int key) {
        if (remotePlayers.containsKey(key)) {
            remotePlayers.remove(key);
        }
        if (localPlayers.containsKey(key)) {
            localPlayers.remove(key);
        }
        StarLog.d("", "stop clearGLSurfaceView");
        clearGLSurfaceView(key);
        StarLog.d("", "stop resetCurrentValue");
        resetCurrentValue();
    }

    /**
     * Probes hardware encoding by opening two encoders at the big size, one with the sides
     * swapped, and keeping their SPS/PPS. With isHardEncode false no encoder is opened and the
     * result is always true. Example: big 360 x 640 at fpsBig 15 and bitRateBig 500 opens encoders
     * of 640 x 360 and 360 x 640, both at 15 fps and 500000.
     */
    public static boolean initVideoSize(boolean isHardEncode) {

        StarHardEncoder smallEncoder = null;
        StarHardEncoder bigEncoder = null;
        // An exception while building the encoders discards both of them. The parameter sets then
        // stay null and the hardware check below fails.
        try {
            if (isHardEncode) {
                smallEncoder = new StarHardEncoder(bigVideoH, bigVideoW, fpsBig, bitRateBig * 1000, new SelroBexCore$15());
                bigEncoder = new StarHardEncoder(bigVideoW, bigVideoH, fpsBig, bitRateBig * 1000, new SelroBexCore$16());
            }
        } catch (Exception e) {
            e.printStackTrace();
            StarLog.e("Exception", e.getMessage());
            if (smallEncoder != null) {
                smallEncoder.stop();
                smallEncoder = null;
            }
            bigEncoder = null;
        }
        byte[] smallEncodeSPS = null, smallEncodePPS = null, bigEncodeSPS = null, bigEncodePPS = null;

        // The encoders exist only for this probe and are stopped right after their parameter sets
        // are read.
        if (smallEncoder != null) {
            smallEncodeSPS = smallEncoder.getSps();
            smallEncodePPS = smallEncoder.getPps();
            smallEncoder.stop();
        }
        if (bigEncoder != null) {
            bigEncodeSPS = bigEncoder.getSps();
            bigEncodePPS = bigEncoder.getPps();
            bigEncoder.stop();
        }

        boolean ret = true;
        if (isHardEncode) {
            // Hardware mode needs all four parameter sets. A single null fails the probe and
            // leaves every shared field below untouched.
            if (smallEncodeSPS == null || smallEncodePPS == null || bigEncodeSPS == null || bigEncodePPS == null) {
                ret = false;
            }
        }
        // On success, the current* fields, the SPS/PPS statics and both GOP values are replaced,
        // and the chosen mode is persisted under HardEncode.
        if (ret) {
            currentVideoWidth = bigVideoW;
            currentVideoHeight = bigVideoH;
            currentFPS = fpsBig;
            currentBitRate = bitRateBig;

            currentVideoWidthSmall = smallVideoW;
            currentVideoHeightSmall = smallVideoH;
            currentFPSSmall = fpsSmall;
            currentBitRateSmall = bitRateSmall;

            spsLandscape = smallEncodeSPS;
            ppsLandscape = smallEncodePPS;
            spsPortrait = bigEncodeSPS;
            ppsPortrait = bigEncodePPS;

            gopSmall = 2;
            gopBig = 2;

            SelroBexCore.hardEncode = isHardEncode;
            saveBooleanPref("HardEncode", hardEncode);
        }

        StarLog.d("SPSPPS", "initVideoSize " + "Landscape " + " sps=" + spsLandscape + "|pps=" + ppsLandscape);
        StarLog.d("SPSPPS", "initVideoSize " + "Portrait " + " sps=" + spsPortrait + "|pps=" + ppsPortrait);
        StarLog.d("SPSPPS", "====================================================================================");
        return ret;
    }

    public static ArrayList getChatroomListeners(SelroBexCore selroBexCore) {
        return selroBexCore.chatroomListeners;
    }

    public static String getCurrentPeerId(SelroBexCore selroBexCore) {
        return selroBexCore.currentPeerId;
    }

    public static StarVideoPusher getVoipPusher(SelroBexCore selroBexCore) {
        return selroBexCore.voipPusher;
    }

    public static IStarIMC2CListener getC2cListener(SelroBexCore selroBexCore) {
        return selroBexCore.c2cListener;
    }

    public static IStarIMGroupListener getGroupListener(SelroBexCore selroBexCore) {
        return selroBexCore.groupListener;
    }

    public static StarVideoPusher getCameraPusher(SelroBexCore selroBexCore) {
        return selroBexCore.cameraPusher;
    }

    public static void saveEncoderType(String mediaCodecEncoderType) {
        SharedPreferences setting = context.getSharedPreferences("com.selrobex.sdk", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = setting.edit();
        editor.putString("MediaCodecEncoderType", mediaCodecEncoderType);
        editor.commit();
    }

    public static IXHResultCallback getStreamCallback(SelroBexCore selroBexCore) {
        return selroBexCore.streamCallback;
    }

    public static String loadEncoderType() {
        SharedPreferences setting = context.getSharedPreferences("com.selrobex.sdk", Activity.MODE_PRIVATE);
        String type = setting.getString("MediaCodecEncoderType", mediaCodecEncoderType);
        return type;
    }

    public static IXHResultCallback getQueryCallback(SelroBexCore selroBexCore) {
        return selroBexCore.queryCallback;
    }

    /**
     * The -1 signal is queued even when no timer was running.
     */
    public static void stopStatsTimer() {
        if (statsTimer != null) {
            statsTimer.cancel();
            statsTimerTask.cancel();
            statsTimer = null;
            statsTimerTask = null;
        }

        try {
            stopSignalQueue.put(-1);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static IXHResultCallback getSaveCallback(SelroBexCore selroBexCore) {
        return selroBexCore.saveCallback;
    }

    public static IXHResultCallback getDeleteCallback(SelroBexCore selroBexCore) {
        return selroBexCore.deleteCallback;
    }

    public static StarScheduleInfo getScheduleInfo(SelroBexCore selroBexCore) {
        return selroBexCore.scheduleInfo;
    }

    public static Map getCallStatusMap(SelroBexCore selroBexCore) {
        return selroBexCore.callStatusMap;
    }

    public static Map getRemotePlayers(SelroBexCore selroBexCore) {
        return selroBexCore.remotePlayers;
    }

    public static Map getLocalPlayers(SelroBexCore selroBexCore) {
        return selroBexCore.localPlayers;
    }

    /**
     * Stores AECNativeSuport as 1 only when all of these hold: an echo canceller could be created
     * on the probe recorder's session, the platform reports it available, the device has a
     * microphone, and enabling then disabling it throws no IllegalStateException. Any other
     * outcome stores 0.
     */
    public void checkAecSupport() {
        AudioRecord audioRecord = createAudioRecord();
        if (audioRecord == null) {
            StarLog.d(logTag, "无法初始化AudioRecord,不能判断回声消除AEC是否可用");
            saveIntPref("AECNativeSuport", 0);
            return;

        }
        int sdkVersion = Build.VERSION.SDK_INT;
        AcousticEchoCanceler mAcousticEchoCanceler = AcousticEchoCanceler.create(audioRecord.getAudioSessionId());
        boolean isAEC = AcousticEchoCanceler.isAvailable();
        StarLog.d(logTag, "是否支持回声消除(AEC) ========== " + isAEC);
        boolean hasMicrophone = hasMicrophone();
        StarLog.d(logTag, "是否支持麦克风 ========== " + hasMicrophone);
        if (mAcousticEchoCanceler != null && isAEC && hasMicrophone()) {
            try {
                mAcousticEchoCanceler.setEnabled(true);
                StarLog.d(logTag, "AEC is Enable");
                mAcousticEchoCanceler.setEnabled(false);
                StarLog.d(logTag, "AEC is Disable");
                saveIntPref("AECNativeSuport", 1);
            } catch (IllegalStateException e) {
                StarLog.e(logTag, "setEnabled() in wrong state");
                saveIntPref("AECNativeSuport", 0);
            }
        } else {
            saveIntPref("AECNativeSuport", 0);
        }
    }

    public void setVoipServerUrl(String str) {
        VOIP_SERVER_URL = str;
    }

    /**
     * Same test as checkAecSupport for automatic gain control, stored under AGCNativeSuport. On
     * the tested path, the effect and the recorder are released in the finally block.
     */
    public void checkAgcSupport() {
        AudioRecord audioRecord = createAudioRecord();
        if (audioRecord == null) {
            StarLog.d(logTag, "无法初始化AudioRecord,不能判断自动增益控制(AGC)是否可用");
            saveIntPref("AGCNativeSuport", 0);
            return;
        }
        int sdkVersion = Build.VERSION.SDK_INT;

        AutomaticGainControl mAutomaticGainControl = AutomaticGainControl.create(audioRecord.getAudioSessionId());
        boolean isAGC = AutomaticGainControl.isAvailable();
        StarLog.d(logTag, "是否支持自动增益控制(AGC) ========== " + isAGC);
        if (mAutomaticGainControl != null && isAGC && hasMicrophone()) {
            try {
                mAutomaticGainControl.setEnabled(true);
                StarLog.d(logTag, "AGC is Enable");
                mAutomaticGainControl.setEnabled(false);
                StarLog.d(logTag, "AGC is Disable");
                saveIntPref("AGCNativeSuport", 1);
            } catch (IllegalStateException e) {
                StarLog.e(logTag, "setEnabled() in wrong state");
                saveIntPref("AGCNativeSuport", 0);
            } finally {
                mAutomaticGainControl.release();
                audioRecord.release();
            }
        } else {
            saveIntPref("AGCNativeSuport", 0);
        }
    }

    public void setLiveSrcServerUrl(String str) {
        LIVE_SRC_SERVER_URL = str;
    }

    /**
     * Noise-suppressor version of the same test, stored under NSNativeSuport. Availability is read
     * before the probe recorder is opened.
     */
    public void checkNsSupport() {
        int sdkVersion = Build.VERSION.SDK_INT;
        boolean isNS = NoiseSuppressor.isAvailable();
        StarLog.d(logTag, "是否支持噪声抑制器(NS) ========== " + isNS);
        AudioRecord audioRecord = createAudioRecord();
        if (audioRecord == null) {
            StarLog.d(logTag, "无法初始化AudioRecord,不能判断噪声抑制器（NS）是否可用");
            saveIntPref("NSNativeSuport", 0);
            return;
        }
        NoiseSuppressor mNoiseSuppressor = NoiseSuppressor.create(audioRecord.getAudioSessionId());
        if (mNoiseSuppressor != null && isNS && hasMicrophone()) {
            try {
                mNoiseSuppressor.setEnabled(true);
                StarLog.d(logTag, "AGC is Enable");
                mNoiseSuppressor.setEnabled(false);
                StarLog.d(logTag, "AGC is Disable");
                saveIntPref("NSNativeSuport", 1);
            } catch (IllegalStateException e) {
                StarLog.e(logTag, "setEnabled() in wrong state");
                saveIntPref("NSNativeSuport", 0);
            } finally {
                mNoiseSuppressor.release();
                audioRecord.release();
            }
        } else {
            saveIntPref("NSNativeSuport", 0);
        }
    }

    public void setLiveVdnServerUrl(String str) {
        LIVE_VDN_SERVER_URL = str;
    }

    public void sendCommand(String command) {
        socket.sendChat(command);
    }

    public void connectFarVoip(String farUserId) {
        StarLog.d("VOIP P2P", "=====VOIP P2P:connectFarVoip=====");
        socket.interface_connectFarVoip(farUserId);
    }

    /**
     * The image-conversion helpers here pass their arguments unchanged to the socket's native
     * routines and return whatever those report.
     */
    public int rotateAndCropToNV12(int rotateValue, int videoWidth, byte[] srcY,
                                   int srcYLength, byte[] srcU, int srcUVoffset, byte[] srcV,
                                   int srcVLength, byte[] dest, int anEdgeThickness, int aX,
                                   int top, int requestedWidth) {
        return socket.interface_rotateAndCropToNV12(rotateValue, videoWidth, srcY, srcYLength, srcU, srcUVoffset, srcV, srcVLength, dest, anEdgeThickness, aX, top, requestedWidth);
    }

    public int rotateAndCropVideoRawToNV12(int rotateValue, int videoWidth, byte[] src, byte[] srcUVdata,
                                           int srcLength, byte[] srcU, int srcULength, byte[] srcV, int srcVLength,
                                           byte[] dest, int anEdgeThickness, int aX, int top, int requestedWidth) {
        return socket.interface_rotateAndCropVideoRawToNV12(rotateValue, videoWidth, src, srcUVdata, srcLength, srcU, srcULength, srcV, srcVLength, dest, anEdgeThickness, aX, top, requestedWidth);
    }

    public int argbToNV21(int videoWidth, int videoHeight, byte[] argb,
                          int[] rgb, int offset) {
        return socket.interface_ARGBToNV21(videoWidth, videoHeight, argb, rgb, offset);
    }

    public int nv21ToARGB(int videoWidth, int videoHeight, int[] rgb,
                          byte[] argb, int offset) {
        return socket.interface_NV21ToARGB(videoWidth, videoHeight, rgb, argb, offset);
    }

    /**
     * Forwards only the PCM buffer and its length. The config, index, time and packet arguments
     * are not used, and the method always returns 0.
     */
    public int insertAudioData(StarAudioConfig audioConfig, byte[] pPCMBuffer, int bufferLength,
                               byte[] indexBuffer, int indexBufferLength, byte[] timeBuffer, int timeBufferLength,
                               byte[] packetBuffer, int packetLength, String timeLabel, int playState, int sameID) {
        socket.interface_insertAudioRaw(pPCMBuffer, bufferLength);
        return 0;
    }

    public int cropSmall(byte[] src, int yuvWidth, int yuvHeight, byte[] dest, int requestedWidth, int requestedHeight, int scale) {
        StarLog.v(logTag, "interface_cropSmall:" + yuvWidth + "," + yuvHeight + "," + src + "," + dest + "," + requestedWidth + "," + requestedHeight + "," + scale);
        return socket.interface_cropSmall(yuvWidth, yuvHeight, src, dest, requestedWidth, requestedHeight, scale);
    }

    /**
     * Returns the singleton rather than this, so chained calls always continue on the shared
     * instance.
     */
    public SelroBexCore addC2CListener(IStarIMC2CListener c2cListener) {
        StarLog.d(logTag, "addC2CListener: " + c2cListener);
        this.c2cListener = c2cListener;
        return SelroBexCore.getInstance();
    }

    /**
     * Appends with no duplicate check, so a listener added twice receives each event twice.
     * addLiveMessageListener behaves the same.
     */
    public SelroBexCore addChatroomListener(IStarIMChatroomListener chatroomListener) {
        StarLog.d(logTag, "addChatroomListener: " + chatroomListener);
        if (this.chatroomListeners == null) {
            this.chatroomListeners = new ArrayList<>();
        }
        this.chatroomListeners.add(chatroomListener);
        return SelroBexCore.getInstance();
    }

    public SelroBexCore addGroupListener(IStarIMGroupListener groupListener) {
        StarLog.d(logTag, "addGroupListener: " + groupListener);
        this.groupListener = groupListener;
        return SelroBexCore.getInstance();
    }

    public SelroBexCore addLiveMessageListener(IStarLiveListener liveListener) {
        StarLog.d(logTag, "addLiveMessageListener: " + liveListener);
        if (this.liveListeners == null) {
            this.liveListeners = new ArrayList<>();
        }
        this.liveListeners.add(liveListener);
        return SelroBexCore.getInstance();
    }

    public SelroBexCore addUserStatusListener(IStarUserStatusListener userStatusListener) {
        StarLog.d(logTag, "addUserStatusListener: " + userStatusListener);
        this.userStatusListener = userStatusListener;
        return SelroBexCore.getInstance();
    }

    public SelroBexCore addVoipMessageListener(IStarVoipListener voipListener) {
        StarLog.d(logTag, "addVoipMessageListener: " + voipListener);
        this.voipListener = voipListener;
        return SelroBexCore.getInstance();
    }

    public SelroBexCore addVoipP2PMessageListener(IStarVoipP2PListener voipP2PListener) {
        StarLog.d(logTag, "addVoipP2PMessageListener: " + voipP2PListener);
        this.voipP2PListener = voipP2PListener;
        return SelroBexCore.getInstance();
    }

    /**
     * Builds the message from the logged-in userName, sends it, and returns it so the caller keeps
     * its own copy.
     */
    public XHIMMessage sendMessage(String toid, String data) {
        XHIMMessage message = StarIMMessageBuilder.createTextMessage(userName, toid, data);
        StarLog.d(logTag, "sendMessage:" + message.toJson());
        socket.sendMessage(message);
        return message;
    }

    /**
     * roomId goes into neither the message nor the socket call.
     */
    public XHIMMessage sendChatroomCodeMessage(String roomId, String toid, int code) {
        XHIMMessage message = StarIMMessageBuilder.createCodeMessage(userName, toid, code);
        StarLog.d(logTag, "sendChatRoomMessage");
        socket.sendChatRoomMessage(message);
        return message;
    }

    public XHIMMessage sendGroupMessage(String type, String groupId, String text) {
        XHIMMessage message = StarIMMessageBuilder.createAtTextMessage(userName, type, groupId, text);
        StarLog.d(logTag, "sendGroupMessage:" + groupId + " msg:" + message.toJson());
        socket.sendGroupMessage(groupId, message);
        return message;
    }

    public void setDefaultCameraIndex(int defaultCameraIndex) {
        SelroBexCore.defaultCameraIndex = defaultCameraIndex;
    }

    /**
     * Marks one view slot of a stream's download config with 2. Example: a fresh config for oId 5
     * with index 3 becomes 1,1,1,2,1,1,1. An index outside 0..6 changes nothing, but the config is
     * still resent.
     */
    public void setBigVideo(int oId, int videoViewIndex) {
        StarLog.d("", "setBigVideo:" + oId + "|" + videoViewIndex);
        if (!downloadConfigs.containsKey(oId)) {
            downloadConfigs.put(oId, new byte[]{1, 1, 1, 1, 1, 1, 1});
        }
        byte[] downloadConfig = downloadConfigs.get(oId);
        if (videoViewIndex >= 0 && videoViewIndex < downloadConfig.length) {
            downloadConfig[videoViewIndex] = 2;
        }
        if (peerStreamFlags.containsKey(oId) && peerStreamFlags.get(oId)) {
            socket.interface_setPeerStreamDownloadConfig(downloadConfig, downloadConfig.length);
        } else {
            socket.interface_setVdnDownloadStreamConfig(downloadConfig, downloadConfig.length);
        }
    }

    /**
     * Applies only when cropTypeEnum is the no-crop type; otherwise every argument is ignored.
     * Nothing is persisted, and the current values for the small stream are zeroed.
     */
    public void setCustomVideoSetting(int cameraPreviewW, int cameraPreviewH, int bigVideoW, int bigVideoH, int fpsBig,
                                      int bitRateBig, int gopBig, int audioBitRate) {
        StarLog.d("CustormDefaultSetting:", "cameraW " + cameraPreviewW + ",cameraH " + cameraPreviewH
                + ",videoW " + bigVideoW + ",videoH " + bigVideoH + ",fps " + fpsBig + ",videoRate " + bitRateBig
                + ",gop " + gopBig + ",audioRate " + audioBitRate);
        if (cropTypeEnum == XHConstants.XHCropTypeEnum.STAR_VIDEO_CONFIG_BIG_NOCROP_SMALL_NONE) {
            SelroBexCore.cameraPreviewW = cameraPreviewW;
            SelroBexCore.cameraPreviewH = cameraPreviewH;
            SelroBexCore.bigVideoW = bigVideoW;
            SelroBexCore.bigVideoH = bigVideoH;
            currentVideoWidth = bigVideoW;
            currentVideoHeight = bigVideoH;
            currentVideoWidthSmall = 0;
            currentVideoHeightSmall = 0;
            SelroBexCore.fpsBig = fpsBig;
            SelroBexCore.bitRateBig = bitRateBig;
            SelroBexCore.audioBitRate = audioBitRate;
            currentFPS = fpsBig;
            currentBitRate = bitRateBig;
            currentFPSSmall = 0;
            currentBitRateSmall = 0;
            SelroBexCore.gopBig = gopBig;
        }
    }

    /**
     * frameType is not passed to the socket.
     */
    public void insertVideoData(int streamId, int frameType, int dataType, byte[] frames, int length) {
        socket.interface_insertVideoRaw(frames, length, dataType, streamId);
    }

    /**
     * The player's view must match openGLESEnable, as a MediaGLSurfaceView or a TextureVideoView,
     * or the cast fails. A change callback bound to key, index and player is then registered on
     * that view.
     */
    public void setPreviewVideoView(int key, int index, StarPlayer uploaderPlayer) {
        StarLog.d("StarPlayer", "setPreviewVideoView " + index);
        Map<Integer, StarPlayer> playerMap = index == 0 ? localPlayers : remotePlayers;
        playerMap.put(key, uploaderPlayer);
        if (openGLESEnable) {
            socket.setPreviewGLSurfaceView(key, index, (MediaGLSurfaceView) uploaderPlayer.videoView);
            ((MediaGLSurfaceView) uploaderPlayer.videoView).setChangeCallback(new SelroBexCore$7(this, key, index, uploaderPlayer));
        } else {
            socket.setPreviewSurfaceView(key, index, ((TextureVideoView) uploaderPlayer.videoView).getSurface());
            ((TextureVideoView) uploaderPlayer.videoView).setChangeCallback(new SelroBexCore$8(this, key, index, uploaderPlayer));
        }
    }

    /**
     * Stores the callback for the answer to queryAllUserList. A second request made before that
     * answer arrives replaces it.
     */
    public void requestStream(int index, IXHResultCallback streamCallback) {
        this.streamCallback = streamCallback;
        socket.queryAllUserList(index);
    }

    /**
     * Counts the non-null players and hands the count to one shared callback that is registered on
     * each of them. With no players, the callback's onCreated runs at once. callActive is set, and
     * player1 goes into peerPlayers even when null.
     */
    public void setVoipPlayers(int key, StarPlayer player, StarPlayer player1) {
        int count;
        if (player != null) {
            count = 1;
        } else {
            count = 0;
        }
        if (player1 != null) {
            count++;
        }
        callActive.set(true);
        peerPlayers.put(key, player1);
        IStarVideoCallback callback = new SelroBexCore$2(this, count, player, key, player1);
        if (count == 0) {
            callback.onCreated();
        } else {
            if (player != null) {
                player.addCallback(callback);
            }
            if (player1 != null) {
                player1.addCallback(callback);
            }
        }
    }

    /**
     * Entries pile up per key with no duplicate check. player must be non-null, because a callback
     * is registered on it.
     */
    public void addLiveUserPlayer(int key, StarPlayer player, String userId, int mediaType) {
        StarLiveUserInfo info = new StarLiveUserInfo();
        info.userId = userId;
        info.mediaType = mediaType;
        info.player = player;
        if (!liveUserInfos.containsKey(key)) {
            liveUserInfos.put(key, new ArrayList<>());
        }
        liveUserInfos.get(key).add(info);
        player.addCallback(new SelroBexCore$6(this, mediaType, key, player));
    }

    /**
     * If this side uploads the stream (peerStreamFlags true), it drops the key's flag, user list
     * and download config, then stops the codec, the push and cameraPusher. Otherwise it only
     * stops the download. Both paths end with stopStream(1, cameraId) and clearPlayerState.
     */
    public void stopLive(int cameraId, StarVideoPusher cameraPusher) {
        if (cameraPusher != null) {
            removePusher(cameraPusher);
        }
        if (peerStreamFlags.containsKey(cameraId) && peerStreamFlags.get(cameraId)) {
            peerStreamFlags.remove(cameraId);
            liveUserInfos.remove(cameraId);
            downloadConfigs.remove(cameraId);
            socket.stopCodec(1, cameraId);
            socket.stopStarLivePush();
            StarVideoPusher livePusher = this.cameraPusher;
            if (livePusher != null) {
                livePusher.stop();
                this.cameraPusher = null;
            }
        } else {
            socket.stopLiveDownload();
        }
        stopStream(1, cameraId);
        clearPlayerState(cameraId);
    }

    /**
     * Sends 1001 before stopP2PCall, because stopP2PCall clears p2pConnected and sendMsgDataToFar
     * would then drop the message. The far side reports 1001 as onCallHungUp.
     */
    public void cancelP2PCall(int moduleId, String content) {
        String message = StarIMMessageBuilder.buildCodeMessage(userName, content, 1001, null).toJson();
        StarLog.d(logTag, "sendVoipP2PMessage:" + message);
        sendMsgDataToFar(message, message.length());
        stopP2PCall(moduleId, true);
    }

    /**
     * Removes every entry matching both userId and mediaType and resets that media slot of the
     * download config to 1, without resending it. Requires a download config for key and a
     * mediaType that is a valid index into it.
     */
    public void liveRemoveUploader(int key, String userId, int mediaType) {
        StarLog.d(logTag, "liveRemoveUploader:" + userId + ":" + mediaType);
        if (liveUserInfos.containsKey(key)) {
            List<StarLiveUserInfo> list = liveUserInfos.get(key);
            if (list.size() > 0) {
                Iterator<StarLiveUserInfo> iterator = list.iterator();
                while (iterator.hasNext()) {
                    StarLiveUserInfo info = iterator.next();
                    if (info.mediaType == mediaType && info.userId.equals(userId)) {
                        downloadConfigs.get(key)[info.mediaType] = 1;
                        iterator.remove();
                    }
                }
            }
        }
    }

    /**
     * The stop notification is posted to the handler when one is set. Without a handler, it goes
     * directly to voipP2PListener when one is registered.
     */
    public void stopP2PCall(int moduleId, boolean noticeFar) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.post(new SelroBexCore$5(this));
        } else if (voipP2PListener != null) {
            voipP2PListener.onHangupCompleted("");
        }
        // State is reset only after the notification has been queued. closeFarVoip runs on its own
        // thread, and the timeout is cancelled so it cannot fire for a call that has ended.
        callActive.set(false);
        currentPeerId = "";
        peerPlayers.remove(moduleId);
        closeFarVoip();
        p2pConnected = false;
        cancelP2pTimer();
        stopStream(1, moduleId);
        clearPlayerState(moduleId);
    }

    /**
     * Removes the given pusher, tells the socket to stop with 1 or 0 for noticeMotherApp, stops
     * the current voipPusher, then stops the stream and clears players for the module. callActive
     * is left unchanged.
     */
    public void stopVoip(int moduleId, boolean noticeMotherApp, StarVideoPusher pusher) {
        if (pusher != null) {
            removePusher(pusher);
        }
        socket.stopStarVoip(noticeMotherApp ? 1 : 0);
        if (voipPusher != null) {
            voipPusher.stop();
            voipPusher = null;
        }
        getInstance().stopStream(1, moduleId);
        peerPlayers.remove(moduleId);
        clearPlayerState(moduleId);
    }

    /**
     * data is logged as text using the platform's default charset.
     */
    public void interface_insertRealtimeData(int startIndex, byte[] data, int length) {
        StarLog.d("SelroBexCore", " sendRealtimeData " + new String(data));
        socket.interface_insertRealtimeData(startIndex, data, length);
    }

    /**
     * The preview player watches the media type from getPreviewMediaType, which is -1. The user
     * entry under the preview business index is appended even when player is null.
     */
    public void startLivePreview(Context context, StarPlayer player) {
        StarAudioConfig config = new StarAudioConfig(audioBitRate);
        int count;
        if (player != null) {
            player.setKeepWatchId(getPreviewMediaType());
            count = 1;
        } else {
            count = 0;
        }
        SelroBexCore$13 callback = new SelroBexCore$13(this, count, player, context, config);
        if (player != null) {
            player.addCallback(callback);
        }
        if (!liveUserInfos.containsKey(BusinessIndexUtils.getIndex("preview"))) {
            liveUserInfos.put(BusinessIndexUtils.getIndex("preview"), new ArrayList<>());
        }
        StarLiveUserInfo info = new StarLiveUserInfo();
        info.userId = userName;
        info.mediaType = getPreviewMediaType();
        info.player = player;
        liveUserInfos.get(BusinessIndexUtils.getIndex("preview")).add(info);
    }

    public void setPushMode(XHConstants.PushModeType pushMode) {
        socket.setPushMode(pushMode.toString());
    }

    /**
     * Persists the choice as its ordinal and sends the source/stream pair to the socket. MIC and
     * CAMCORDER map to the MediaRecorder constants of the same name, and every other source to
     * VOICE_COMMUNICATION. The stream becomes STREAM_MUSIC or else 0, the value of
     * AudioManager.STREAM_VOICE_CALL. audioStreamType must be non-null.
     */
    public void setAudioSource(XHConstants.XHAudioSourceEnum type) {
        StarLog.d(logTag, "interface_setAudioType:" + type);
        audioSource = type;
        audioSourceName = XHConstants.XHAudioSourceEnumName[type.ordinal()];
        saveIntPref("AudioSource", type.ordinal());
        int androidAudioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
        switch (type) {
            case MIC:
                androidAudioSource = MediaRecorder.AudioSource.MIC;
                break;
            case CAMCORDER:
                androidAudioSource = MediaRecorder.AudioSource.CAMCORDER;
                break;
            default:
                break;
        }
        int audioStreamType = 0;
        switch (SelroBexCore.audioStreamType) {
            case STREAM_MUSIC:
                audioStreamType = AudioManager.STREAM_MUSIC;
                break;
            default:
                break;
        }
        socket.interface_setAudioType(androidAudioSource, audioStreamType);
    }

    /**
     * Counterpart of setAudioSource with the same mapping, reading the stored audioSource. Both
     * end in interface_setAudioType with the full pair.
     */
    public void setAudioStreamType(XHConstants.XHAudioStreamTypeEnum type) {
        StarLog.d(logTag, "interface_setAudioType:" + audioSource + "," + type);
        audioStreamType = type;
        audioStreamTypeName = XHConstants.XHAudioStreamTypeEnumName[type.ordinal()];
        saveIntPref("AudioStreamType", type.ordinal());

        int androidAudioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;
        switch (audioSource) {
            case MIC:
                androidAudioSource = MediaRecorder.AudioSource.MIC;
                break;
            case CAMCORDER:
                androidAudioSource = MediaRecorder.AudioSource.CAMCORDER;
                break;
            default:
                break;
        }
        int audioStreamType = 0;
        switch (type) {
            case STREAM_MUSIC:
                audioStreamType = AudioManager.STREAM_MUSIC;
                break;
            default:
                break;
        }
        socket.interface_setAudioType(androidAudioSource, audioStreamType);
    }

    /**
     * Sends the whole encoding configuration to the native layer. The media type picks which
     * tracks run, and the global audioEnable and videoEnable flags can only turn a track off.
     * Example: AUDIO_ONLY with audioEnable false sends video 0 and audio 0.
     */
    public void doGlobalSetting(XHConstants.XHRtcMediaTypeEnum mediaType) {
        audioDataIndex = 0;
        int audioEnableInt;
        int videoEnableInt;
        switch (mediaType) {
            case STAR_RTC_MEDIA_TYPE_AUDIO_ONLY:
                videoEnableInt = 0;
                audioEnableInt = 1;
                break;
            case STAR_RTC_MEDIA_TYPE_VIDEO_ONLY:
                videoEnableInt = 1;
                audioEnableInt = 0;
                break;
            default:
                videoEnableInt = 1;
                audioEnableInt = 1;
                break;
        }
        if (SelroBexCore.audioEnable == false) {
            audioEnableInt = 0;
        }
        if (SelroBexCore.videoEnable == false) {
            videoEnableInt = 0;
        }
        StarLog.d(logTag, "interface_doGlobalSetting:videoEnable=" + videoEnableInt + " audioEnable=" + audioEnableInt //
                + " hardEncode=" + SelroBexCore.hardEncode + " bigVideoW=" + SelroBexCore.bigVideoW + " bigVideoH=" + SelroBexCore.bigVideoH //
                + " fpsBig=" + SelroBexCore.fpsBig + " bitRateBig=" + SelroBexCore.bitRateBig + " smallVideoW=" + SelroBexCore.smallVideoW //
                + " smallVideoH=" + SelroBexCore.smallVideoH + " fpsSmall=" + SelroBexCore.fpsSmall + " bitRateSmall=" + SelroBexCore.bitRateSmall //
                + " openGLESEnable=" + SelroBexCore.openGLESEnable + " dynamicBitrateAndFpsEnable=" + SelroBexCore.dynamicBitrateAndFpsEnable + " VoipP2PEnable=" + SelroBexCore.voipP2PEnable //
                + " AudioCodecType=" + SelroBexCore.audioCodecType + " VideoCodecType=" + SelroBexCore.videoCodecType + " RnnEnable=" + SelroBexCore.rnnEnable);

        socket.interface_doGlobalSetting(videoEnableInt, audioEnableInt, SelroBexCore.hardEncode ? 1 : 0, SelroBexCore.bigVideoW, SelroBexCore.bigVideoH, //
                SelroBexCore.fpsBig, SelroBexCore.bitRateBig, SelroBexCore.smallVideoW, SelroBexCore.smallVideoH,//
                SelroBexCore.fpsSmall, SelroBexCore.bitRateSmall, SelroBexCore.openGLESEnable ? 1 : 0,//
                SelroBexCore.dynamicBitrateAndFpsEnable ? 1 : 0, SelroBexCore.voipP2PEnable ? 1 : 0,//
                SelroBexCore.audioCodecType.ordinal(), SelroBexCore.videoCodecType.ordinal(), rnnEnable ? 1 : 0);

        // Noise suppression goes out as 1 only when rnnEnable is false and audioProcessNSEnable is
        // true. With rnnEnable true it is always 0.
        StarLog.d(logTag, "interface_doAndroidConfig: AECConfigQulity=" + SelroBexCore.audioProcessQulity + " AECNativeSuport=" + SelroBexCore.audioProcessAECEnable + " AGCNativeSuport=" + SelroBexCore.audioProcessAGCEnable + " NSNativeSuport=" + (rnnEnable || !SelroBexCore.audioProcessNSEnable ? 0 : 1) + " AECConfigDelay=" + SelroBexCore.audioProcessAECDelay + " OpenslEnable=" + SelroBexCore.openSLESEnable);
        socket.interface_doAndroidConfig(SelroBexCore.audioProcessQulity,//
                SelroBexCore.audioProcessAECEnable ? 1 : 0, SelroBexCore.audioProcessAGCEnable ? 1 : 0,//
                rnnEnable || !SelroBexCore.audioProcessNSEnable ? 0 : 1, SelroBexCore.audioProcessAECDelay, SelroBexCore.openSLESEnable ? 1 : 0);
    }

    /**
     * Starts the count query and schedules a one-shot task 5000 ms later, on a fresh Timer for
     * each call.
     */
    public void getALiveUserNum(IXHResultCallback getNumCallback) {
        this.liveUserNumCallback = getNumCallback;
        socket.getALiveUserNum();
        new Timer().schedule(new SelroBexCore$14(this), 5000L);
    }

    public void setSocketCallbacks(IXHResultCallback streamIdSetCallback, IStarCallback loginCallback) {
        socket.startDirectLinkTest(streamIdSetCallback, loginCallback);
    }

    /**
     * Keeps the callback in starCallback, where getStarCallback finds it, then starts the socket's
     * echo test.
     */
    public void connect(IStarCallback callback) {
        starCallback = callback;
        socket.echoTest();
    }

    public void setRecorder(IXHRecorder recorder) {
        cameraPusher.setRecorder(recorder);
    }

    public void insertAudioFrame(Boolean isSetMicrophoneDataCallback, byte[] audioBytes, int audiolength,
                                 int audioFrameIndex) {
        socket.interface_insertAudioRaw(audioBytes, audiolength);
    }

    /**
     * The same URL is also passed to the socket's interface_init_log_dir.
     */
    public void setPushUrl(String url) {
        pushUrl = url;
        socket.interface_init_log_dir(url);
    }

    public void createChatRoom(String roomName, int type) {
        StarLog.d(logTag, "createChatRoom");
        socket.createRoom(roomName, type);
    }

    public void deleteFromList(String type, int listType, String index, IXHResultCallback deleteCallback) {
        StarLog.d(logTag, "deleteFromList:" + index);
        this.deleteCallback = deleteCallback;
        socket.deleteFromRoomList(type, listType, index);
    }

    public void saveToChatroomList(String type, int listType, String index, String data,
                                   IXHResultCallback saveCallback) {
        String tag = logTag;
        StringBuilder sb = new StringBuilder("saveToChatroomList:");
        sb.append(listType);
        sb.append("|");
        sb.append(index);
        sb.append("|");
        sb.append(data);
        StarLog.d(tag, sb.toString());
        this.saveCallback = saveCallback;
        socket.saveToRoomList(type, listType, index, data);
    }

    /**
     * The three create methods differ only in the StarLiveType they pass; the ordinal of the given
     * type is sent alongside it.
     */
    public void createLive(String name, XHConstants.XHLiveType type, int listType, String extra) {
        socket.startLiveSrcChannel(name, listType, StarLiveType.liveRoom, type.ordinal(), extra);
    }

    public void createMeeting(String name, XHConstants.XHMeetingType type, int listType, String extra) {
        socket.startLiveSrcChannel(name, listType, StarLiveType.meetingRoom, type.ordinal(), extra);
    }

    public void createSuperRoom(String name, XHConstants.XHSuperRoomType type, int listType, String extra) {
        socket.startLiveSrcChannel(name, listType, StarLiveType.superRoom, type.ordinal(), extra);
    }

    public void queryList(String type, String index, IXHResultCallback queryCallback) {
        StarLog.d(logTag, "queryList:" + index);
        this.queryCallback = queryCallback;
        socket.queryRoomList(type, index);
    }

    /**
     * Configures level 3 when enabled and 0 when disabled.
     */
    public void setLogEnabled(boolean open) {
        StarSocket starSocket;
        int level;
        if (open) {
            starSocket = socket;
            level = 3;
        } else {
            starSocket = socket;
            level = 0;
        }
        starSocket.configLog(level);
    }

    /**
     * Only assigns fields; nothing is probed or persisted. customSettingApplied becomes true for
     * good. Called before init, isIotDevice, isCamera2Enable and cropTypeEnum survive because
     * initConfig fills them only when null, while hardEncode, openGLESEnable and audioEnable are
     * replaced by stored values.
     */
    public void setCustomDefaultSetting(boolean isIot, boolean isCamera2, int defaultCameraIndex, int defaultCameraMirror,
                                        boolean hardEncode, boolean audioEnable, boolean openGLESEnable,
                                        XHConstants.XHCropTypeEnum cropTypeEnum) {
        StarLog.d("CustormDefaultSetting:", "isIotDev " + isIot + ",isCamera2 " + isCamera2 + ",cameraIndex "
                + defaultCameraIndex + ",mirror " + defaultCameraMirror + ",isHW " + hardEncode + ",isAudioEnable "
                + audioEnable + ",isGL " + openGLESEnable + ",cropType " + cropTypeEnum);
        customSettingApplied = true;
        isIotDevice = isIot;
        isCamera2Enable = isCamera2;
        SelroBexCore.defaultCameraIndex = defaultCameraIndex;
        SelroBexCore.defaultCameraMirror = defaultCameraMirror;
        SelroBexCore.hardEncode = hardEncode;
        SelroBexCore.openGLESEnable = openGLESEnable;
        SelroBexCore.audioEnable = audioEnable;
        SelroBexCore.cropTypeEnum = cropTypeEnum;
    }

    /**
     * Always writes at start index 0.
     */
    public void sendData(byte[] data, int length) {
        socket.interface_insertRealtimeData(0, data, length);
    }

    public XHIMMessage sendChatroomPrivateCodeMessage(String toid, int code) {
        XHIMMessage message = StarIMMessageBuilder.createCodeMessage(userName, toid, code);
        StarLog.d(logTag, "sendChatRoomMessage:" + message.toJson());
        socket.sendChatRoomPrivateMessage(toid, message);
        return message;
    }

    public XHIMMessage sendOnlineMessage(String toid, String data) {
        XHIMMessage message = StarIMMessageBuilder.createTextMessage(userName, toid, data);
        StarLog.d(logTag, "sendOnlineMessage:" + message.toJson());
        socket.sendOnlineMessage(message);
        return message;
    }

    /**
     * Unlike sendGroupMessage, this passes the message's fields separately to sendGroupMsg, with
     * fixed values for the remaining arguments.
     */
    public XHIMMessage sendOnlineGroupMessage(String type, String groupId, String text) {
        XHIMMessage message = StarIMMessageBuilder.createAtTextMessage(userName, type, groupId, text);
        StarLog.d(logTag, "sendOnlineGroupMessage:" + groupId + " msg:" + message.toJson());
        socket.sendGroupMsg(groupId, message.msgIndex, message.targetId, 0, message.toJson(), " ", 1);
        return message;
    }

    public XHIMMessage sendGroupPushMessage(String type, String groupId, String text) {
        XHIMMessage message = StarIMMessageBuilder.createAtTextMessage(userName, type, groupId, text);
        StarLog.d(logTag, "sendGroupMessage:" + groupId + " msg:" + message.toJson());
        socket.sendGroupMessageAlt(groupId, message);
        return message;
    }

    // 业务相关的定时器
    public void serviceHandler() {
        String url = pushUrl;
        if (url != null && url.length() != 0) {
            new Thread(new SelroBexCore$1(this)).start();
        }
    }

    public void setDefaultCameraMirror(int defaultCameraMirror) {
        SelroBexCore.defaultCameraMirror = defaultCameraMirror;
    }

    /**
     * Same as setBigVideo, but writes 1 into the slot.
     */
    public void setSmallVideo(int oId, int videoViewIndex) {
        StarLog.d("", "setSmallVideo:" + oId + "|" + videoViewIndex);
        if (!downloadConfigs.containsKey(oId)) {
            downloadConfigs.put(oId, new byte[]{1, 1, 1, 1, 1, 1, 1});
        }
        byte[] downloadConfig = downloadConfigs.get(oId);
        if (videoViewIndex >= 0 && videoViewIndex < downloadConfig.length) {
            downloadConfig[videoViewIndex] = 1;
        }
        if (peerStreamFlags.containsKey(oId) && peerStreamFlags.get(oId)) {
            socket.interface_setPeerStreamDownloadConfig(downloadConfig, downloadConfig.length);
        } else {
            socket.interface_setVdnDownloadStreamConfig(downloadConfig, downloadConfig.length);
        }
    }

    /**
     * Remote counterpart of setPreviewVideoView. It does not record the player in either player
     * map.
     */
    public void setVideoView(int key, int index, StarPlayer uploaderPlayer) {
        StarLog.d("StarPlayer", "setVideoView  oid " + key + " | " + index);
        if (openGLESEnable) {
            socket.setGLSurfaceView(key, index, (MediaGLSurfaceView) uploaderPlayer.videoView);
            ((MediaGLSurfaceView) uploaderPlayer.videoView).setChangeCallback(new SelroBexCore$9(this, key, index, uploaderPlayer));
        } else {
            socket.setSurfaceView(key, index, ((TextureVideoView) uploaderPlayer.videoView).getSurface());
            ((TextureVideoView) uploaderPlayer.videoView).setChangeCallback(new SelroBexCore$10(this, key, index, uploaderPlayer));
        }
    }

    /**
     * Same counting and registration as setVoipPlayers, with the direct-link callback.
     */
    public void setVoipP2PPlayers(int key, StarPlayer player, StarPlayer player1) {
        int count;
        if (player != null) {
            count = 1;
        } else {
            count = 0;
        }
        if (player1 != null) {
            count++;
        }
        callActive.set(true);
        peerPlayers.put(key, player1);
        IStarVideoCallback callback = new SelroBexCore$3(this, count, player, key, player1);
        if (count == 0) {
            callback.onCreated();
        } else {
            if (player != null) {
                player.addCallback(callback);
            }
            if (player1 != null) {
                player1.addCallback(callback);
            }
        }
    }

    /**
     * Sends 1002 before stopP2PCall for the same reason as cancelP2PCall. The far side reports it
     * as onCallHungUp.
     */
    public void hangupP2PCall(int moduleId, String content) {
        String message = StarIMMessageBuilder.buildCodeMessage(userName, content, 1002, null).toJson();
        StarLog.d(logTag, "sendVoipP2PMessage:" + message);
        sendMsgDataToFar(message, message.length());
        stopP2PCall(moduleId, true);
        cancelP2pTimer();
    }

    /**
     * Overwrites every slot, with 0 when isNull is true and 1 otherwise, then resends the config
     * down the path peerStreamFlags selects.
     */
    public void setNullVideo(int oId, boolean isNull) {
        StarLog.d("", "setNullVideo:!!!!" + oId);
        if (!downloadConfigs.containsKey(oId)) {
            downloadConfigs.put(oId, new byte[]{1, 1, 1, 1, 1, 1, 1});
        }
        byte[] downloadConfig = downloadConfigs.get(oId);
        for (int i = 0; i < downloadConfig.length; i++) {
            if (isNull) {
                downloadConfig[i] = 0;
            } else {
                downloadConfig[i] = 1;
            }
        }
        if (peerStreamFlags.containsKey(oId) && peerStreamFlags.get(oId)) {
            socket.interface_setPeerStreamDownloadConfig(downloadConfig, downloadConfig.length);
        } else {
            socket.interface_setVdnDownloadStreamConfig(downloadConfig, downloadConfig.length);
        }
    }

    public void removeC2CListener(IStarIMC2CListener c2cListener) {
        StarLog.d(logTag, "removeC2CListener: " + c2cListener);
        this.c2cListener = null;
    }

    /**
     * Removes only the first entry identical to the argument. removeLiveMessageListener works the
     * same way.
     */
    public void removeChatroomListener(IStarIMChatroomListener chatroomListener) {
        StarLog.d(logTag, "removeChatroomListener: " + chatroomListener);
        if (this.chatroomListeners != null) {
            for (int i = 0; i < this.chatroomListeners.size(); i++) {
                if (this.chatroomListeners.get(i) == chatroomListener) {
                    this.chatroomListeners.remove(chatroomListener);
                    return;
                }
            }
        }
    }

    public void removeGroupListener(IStarIMGroupListener groupListener) {
        StarLog.d(logTag, "removeGroupListener: " + groupListener);
        this.groupListener = null;
    }

    public void removeLiveMessageListener(IStarLiveListener liveListener) {
        StarLog.d(logTag, "removeLiveMessageListener: " + liveListener);
        if (this.liveListeners != null) {
            for (int i = 0; i < this.liveListeners.size(); i++) {
                if (this.liveListeners.get(i) == liveListener) {
                    this.liveListeners.remove(liveListener);
                    return;
                }
            }
        }
    }

    public void removeUserStatusListener(IStarUserStatusListener userStatusListener) {
        StarLog.d(logTag, "removeUserStatusListener: " + userStatusListener);
        this.userStatusListener = null;
    }

    public void removeVoipMessageListener(IStarVoipListener voipListener) {
        StarLog.d(logTag, "removeVoipMessageListener: " + voipListener);
        this.voipListener = null;
    }

    public void openStream(String url) {
        socket.interface_pushRtmp(url);
    }

    public void setIotDevice(boolean isIot) {
        isIotDevice = isIot;
    }

    public XHConstants.PushModeType getPushMode() {
        socket.getPushMode();
        return null;
    }

    public XHIMMessage sendChatroomTextMessage(String roomId, String toid, String data) {
        XHIMMessage message = StarIMMessageBuilder.buildTextMessage(userName, toid, data);
        StarLog.d(logTag, "sendChatRoomMessage");
        socket.sendChatRoomMessage(message);
        return message;
    }

    /**
     * Upload teardown: clears the surface, stops pushing, drops the flag, stops cameraPusher, then
     * calls stopStream with type 0, where stopLive uses type 1.
     */
    public void stopLiveUpload(int key) {
        socket.clearGLSurfaceView(key);
        socket.stopStarLivePush();
        if (peerStreamFlags.containsKey(key)) {
            peerStreamFlags.remove(key);
        }
        StarVideoPusher pusher = cameraPusher;
        if (pusher != null) {
            pusher.stop();
            cameraPusher = null;
        }
        stopStream(0, key);
        clearPlayerState(key);
    }

    /**
     * Forwards to each of the four pusher slots that is currently set.
     */
    public void encodeLevelDown(int level, int type) {
        StarVideoPusher pusher = previewPusher;
        if (pusher != null) {
            pusher.encodeLevelDown(level, type);
        }
        StarVideoPusher pusher1 = loopbackPusher;
        if (pusher1 != null) {
            pusher1.encodeLevelDown(level, type);
        }
        StarVideoPusher pusher2 = cameraPusher;
        if (pusher2 != null) {
            pusher2.encodeLevelDown(level, type);
        }
        StarVideoPusher pusher3 = voipPusher;
        if (pusher3 != null) {
            pusher3.encodeLevelDown(level, type);
        }
    }

    /**
     * Sends 1003, which the far side reports as onCallRefused. Local call state is left as it is.
     */
    public void refuseP2PCall(int moduleId, String content) {
        String message = StarIMMessageBuilder.buildCodeMessage(userName, content, 1003, null).toJson();
        StarLog.d(logTag, "sendVoipP2PMessage:" + message);
        sendMsgDataToFar(message, message.length());
    }

    /**
     * Server-routed cancel: sends 1001, which the far side reports through onMiss, then stops
     * locally through stopVoip.
     */
    public void cancelVoip(int moduleId, String remoteUserName, StarVideoPusher pusher) {
        sendVoipMessage(remoteUserName, 1001, null);
        stopVoip(moduleId, true, pusher);
    }

    public void removeVoipP2PMessageListener(IStarVoipListener voipP2PListener) {
        StarLog.d(logTag, "removeVoipP2PMessageListener: " + voipP2PListener);
        this.voipP2PListener = null;
    }

    public void closeStream(String url) {
        socket.interface_stopPushRtmp();
    }

    public void banToSendMessage(String toid, int times) {
        StarLog.d(logTag, "banToSendMessage:" + toid + " tims:" + times);
        socket.banToSendMsg(toid, times);
    }

    public void addUserToGroup(String findex, String userIds) {
        StarLog.d(logTag, "addUserToGroup:" + findex + " userIds:" + userIds);
        socket.addUserToGroup(findex, userIds);
    }

    public void setCamera2Enable(boolean enable) {
        isCamera2Enable = enable;
        previewSizes = StarCameraManager.getCameras(context);
    }

    /**
     * Drops every listener and marks the session logged out before stopping the socket connection.
     * The handler and the call state are kept.
     */
    public void logout() {
        StarLog.d(logTag, "logout ");
        if (c2cListener != null) {
            c2cListener = null;
        }
        if (groupListener != null) {
            groupListener = null;
        }
        if (voipListener != null) {
            voipListener = null;
        }
        if (userStatusListener != null) {
            userStatusListener = null;
        }
        if (liveListeners != null) {
            StarLog.d(logTag, "liveListeners.clear()");
            liveListeners.clear();
        }
        if (chatroomListeners != null) {
            StarLog.d(logTag, "chatroomListeners.clear()");
            chatroomListeners.clear();
        }
        loggedIn = false;
        socket.stopConnect();
    }

    public void switchCamera(int cameraId) {
        StarCameraManager.getInstance().switchCamera(cameraId);
    }

    public void stopStream(int type, int key) {
        socket.stopCodec(type, key);
    }

    /**
     * Starts data transfer before sending 1000, which the far side treats as an incoming video
     * call. callStatusMap records false for the module.
     */
    public void callP2P(int moduleId, String content) {
        callActive.set(true);
        callStatusMap.put(moduleId, false);
        startTransVoipData();
        String message = StarIMMessageBuilder.buildCodeMessage(userName, content, 1000, null).toJson();
        StarLog.d(logTag, "sendVoipP2PMessage:" + message);
        sendMsgDataToFar(message, message.length());
    }

    /**
     * Sends 1002, reported remotely as onHangup, then stops locally.
     */
    public void hangupVoip(int moduleId, String remoteUserName, StarVideoPusher pusher) {
        sendVoipMessage(remoteUserName, 1002, null);
        stopVoip(moduleId, true, pusher);
    }

    public void prepareStream(String url) {
        socket.noop();
    }

    public void deleteUserFromGroup(String findex, String userIds) {
        StarLog.d(logTag, "deleteUserFromGroup:" + findex + " userIds:" + userIds);
        socket.removeUserFromGroup(findex, userIds);
    }

    /**
     * Sets the flag without probing or persisting it, unlike setHardEncode.
     */
    public void setHardEncodeEnabled(boolean hardEncode) {
        SelroBexCore.hardEncode = hardEncode;
    }

    public XHIMMessage sendChatroomPrivateTextMessage(String toid, String data) {
        XHIMMessage message = StarIMMessageBuilder.buildTextMessage(userName, toid, data);
        StarLog.d(logTag, "sendChatRoomMessage:" + message.toJson());
        socket.sendChatRoomPrivateMessage(toid, message);
        return message;
    }

    public void removeLiveAndChatroomListener() {
        StarLog.d(logTag, "removeLiveAndChatroomListener: ");
        if (this.liveListeners != null) {
            StarLog.d(logTag, "liveListeners.clear()");
            this.liveListeners.clear();
        }
        if (this.chatroomListeners != null) {
            StarLog.d(logTag, "chatroomListeners.clear()");
            this.chatroomListeners.clear();
        }
    }

    public void setRuntimeAudioEnable(int state) {
        socket.interface_setRuntimeAudioEnable(state);
    }

    /**
     * Clamps fps to 1..30 and bitrate to 1..2000, then persists both; the current* fields and
     * parameter sets are not updated. Example: 45 fps with bitrate 0 becomes 30 and 1.
     */
    public void setBigVideoConfig(int fpsBig, int bitRateBig) {
        if (fpsBig <= 0) {
            fpsBig = 1;
        }
        if (fpsBig > 30) {
            fpsBig = 30;
        }
        if (bitRateBig <= 0) {
            bitRateBig = 1;
        }
        if (bitRateBig > 2000) {
            bitRateBig = 2000;
        }
        SelroBexCore.fpsBig = fpsBig;
        saveIntPref("FpsBig", fpsBig);
        SelroBexCore.bitRateBig = bitRateBig;
        saveIntPref("BitrateBig", bitRateBig);
    }

    /**
     * Audio-only variant of callP2P. It uses code 1100, which the far side reports through
     * onIncomingAudioCall.
     */
    public void callP2PAudio(int moduleId, String content) {
        callActive.set(true);
        callStatusMap.put(moduleId, false);
        startTransVoipData();
        String message = StarIMMessageBuilder.buildCodeMessage(userName, content, 1100, null).toJson();
        StarLog.d(logTag, "sendVoipP2PMessage:" + message);
        sendMsgDataToFar(message, message.length());
    }

    /**
     * Answers through the socket and sends 1004, reported remotely as onConnected. Unlike
     * startVoipAnswer, it does not add the pusher to pushers.
     */
    public void acceptVoipCall(int moduleId, String remoteUserName, StarVideoPusher callAudioPusher) {
        callActive.set(true);
        callStatusMap.put(moduleId, false);
        voipPusher = callAudioPusher;
        socket.doVoipResponse(remoteUserName);
        sendVoipMessage(remoteUserName, 1004, null);
    }

    /**
     * Uses the appKey and userName stored by an init method, so init must run first.
     */
    public void login(String token) {
        StarLog.d(logTag, "login: " + appKey + "||" + userName);
        loginToken = token;
        socket.startConnect(context, appKey, userName, token);
    }

    public void setAudioEnable(boolean audioEnable) {
        SelroBexCore.audioEnable = audioEnable;
        saveIntPref("AudioEnable", audioEnable ? 1 : 0);
    }

    public void applyGetGroupList() {
        StarLog.d(logTag, "applyGetGroupList");
        socket.queryGroupList();
    }

    public void setRuntimeVideoEnable(int state) {
        socket.interface_setRuntimeVideoEnable(state);
    }

    /**
     * Example: bitrate 250 becomes 200, and fps -3 becomes 1.
     */
    public void setSmallVideoConfig(int fpsSmall, int bitRateSmall) {
        if (fpsSmall <= 0) {
            fpsSmall = 1;
        }
        if (fpsSmall > 30) {
            fpsSmall = 30;
        }
        if (bitRateSmall <= 0) {
            bitRateSmall = 1;
        }
        if (bitRateSmall > 200) {
            bitRateSmall = 200;
        }
        SelroBexCore.fpsSmall = fpsSmall;
        saveIntPref("FpsSmall", fpsSmall);
        SelroBexCore.bitRateSmall = bitRateSmall;
        saveIntPref("BitrateSmall", bitRateSmall);
    }

    public void startWatching(int key, String userId) {
        socket.startLiveVdnSchedule(key, userId);
    }

    public void createGroup(String findex) {
        StarLog.d(logTag, "createGroup:" + findex);
        socket.createGroup(findex);
    }

    /**
     * Writes any int preference. Keys that initConfig reads take effect on the next init.
     */
    public void setConfigValue(String key, int value) {
        saveIntPref(key, value);
    }

    public void setVideoEnable(boolean videoEnable) {
        SelroBexCore.videoEnable = videoEnable;
        saveIntPref("VideoEnable", videoEnable ? 1 : 0);
    }

    public void quitChatRoom() {
        StarLog.d(logTag, "quitChatRoom");
        socket.stopChatRoom();
    }

    public void clearGLSurfaceView(int key) {
        socket.clearGLSurfaceView(key);
    }

    public void resumeWatching(int key, String userId) {
        socket.startLiveVdnSchedule(key, userId);
    }

    public void deleteGroup(String findex) {
        StarLog.d(logTag, "deleteGroup:" + findex);
        socket.delGroup(findex);
    }

    /**
     * Logs every attempt but calls the socket only while p2pConnected is true. Nothing is queued,
     * so a dropped message is lost.
     */
    public void sendMsgDataToFar(String data, int dataLength) {
        StarLog.d("VOIP P2P", "=====VOIP P2P:sendMsgDataToFar=====" + data);
        StarLog.d("VOIP P2P", "=====VOIP P2P:isP2PConnected=====" + p2pConnected);
        if (p2pConnected) {
            socket.interface_sendMsgDataToFar(data, dataLength);
        }
    }

    public void setOpenGLESEnable(boolean openGLESEnable) {
        SelroBexCore.openGLESEnable = openGLESEnable;
    }

    public void deleteChatRoom() {
        StarLog.d(logTag, "deleteChatRoom");
        socket.deleteChatRoom();
    }

    /**
     * Example: 4 becomes 6 and 200 becomes 128, and the clamped value is persisted as AudioRate.
     */
    public void setAudioBitRate(int audioBitRate) {
        if (audioBitRate < 6) {
            audioBitRate = 6;
        }
        if (audioBitRate > 128) {
            audioBitRate = 128;
        }
        SelroBexCore.audioBitRate = audioBitRate;
        saveIntPref("AudioRate", audioBitRate);
    }

    /**
     * key and userId are not used.
     */
    public void stopWatching(int key, String userId) {
        socket.stopLiveDownload();
    }

    public void applyGetUserList(String findex) {
        StarLog.d(logTag, "applyGetUserList:" + findex);
        socket.queryGroupMembers(findex);
    }

    public void stopVoipCodec() {
        socket.stopVoipDirectLink();
        StarLog.d(logTag, "STAR_EVENT_VOIP_STOP_OK Codec stop");
    }

    /**
     * Runs doGlobalSetting with both tracks first, so the configuration is in place before the
     * source stream is scheduled.
     */
    public void startStream(int key, String userId) {
        doGlobalSetting(XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO);
        socket.startLiveSrcSchedule(key, userId, getPreviewMediaType());
    }

    public void groupPushIgnore(String findex) {
        StarLog.d(logTag, "groupPushIgnore:" + findex);
        socket.setGroupPushIgnore(findex);
    }

    /**
     * Always returns true after persisting the flag.
     */
    public boolean saveOpenGLESEnable(boolean openGLESEnable) {
        SelroBexCore.openGLESEnable = openGLESEnable;
        saveBooleanPref("OpenglEnable", SelroBexCore.openGLESEnable);
        return true;
    }

    /**
     * Two-player loopback setup. Each non-null player watches its id, a single callback gets the
     * count, and only player1's entry goes into the loopback user list.
     */
    @KeepMe
    public void initLoopTest(Activity activity, StarPlayer player1, int player1Id, StarPlayer player2, int player2Id) {
        StarAudioConfig config = new StarAudioConfig(audioBitRate);
        int count;
        if (player1 != null) {
            player1.setKeepWatchId(player1Id);
            count = 1;
        } else {
            count = 0;
        }
        if (player2 != null) {
            player2.setKeepWatchId(player2Id);
            count++;
        }
        SelroBexCore$11 callback = new SelroBexCore$11(this, count, player1, player1Id, player2, activity, config);
        if (player1 != null) {
            player1.addCallback(callback);
        }
        if (player2 != null) {
            player2.addCallback(callback);
        }
        StarLiveUserInfo info = new StarLiveUserInfo();
        info.userId = userName;
        info.mediaType = player1Id;
        info.player = player1;
        if (!liveUserInfos.containsKey(BusinessIndexUtils.getIndex("loopback"))) {
            liveUserInfos.put(BusinessIndexUtils.getIndex("loopback"), new ArrayList<>());
        }
        liveUserInfos.get(BusinessIndexUtils.getIndex("loopback")).add(info);
    }

    /**
     * Four-player variant. Only player1 and player2 get entries in the loopback user list.
     */
    @KeepMe
    public void initLoopTest(Activity activity, StarPlayer player1, int player1Id, StarPlayer player2, int player2Id,
                             StarPlayer player3, int player3Id, StarPlayer player4, int player4Id) {
        int count;
        if (player1 != null) {
            player1.setKeepWatchId(player1Id);
            count = 1;
        } else {
            count = 0;
        }
        if (player2 != null) {
            player2.setKeepWatchId(player2Id);
            count++;
        }
        if (player3 != null) {
            player3.setKeepWatchId(player3Id);
            count++;
        }
        if (player4 != null) {
            player4.setKeepWatchId(player4Id);
            count++;
        }
        StarAudioConfig config = new StarAudioConfig(audioBitRate);
        SelroBexCore$12 callback = new SelroBexCore$12(this, count, player1, player1Id, player2, player2Id, player3, player4, activity, config);
        if (player1 != null) {
            player1.addCallback(callback);
        }
        if (player2 != null) {
            player2.addCallback(callback);
        }
        if (player3 != null) {
            player3.addCallback(callback);
        }
        if (player4 != null) {
            player4.addCallback(callback);
        }
        if (!liveUserInfos.containsKey(BusinessIndexUtils.getIndex("loopback"))) {
            liveUserInfos.put(BusinessIndexUtils.getIndex("loopback"), new ArrayList<>());
        }
        StarLiveUserInfo info = new StarLiveUserInfo();
        info.userId = userName;
        info.mediaType = player1Id;
        info.player = player1;
        liveUserInfos.get(BusinessIndexUtils.getIndex("loopback")).add(info);
        StarLiveUserInfo info1 = new StarLiveUserInfo();
        info1.userId = userName;
        info1.mediaType = player2Id;
        info1.player = player2;
        liveUserInfos.get(BusinessIndexUtils.getIndex("loopback")).add(info1);
    }

    /**
     * Fixed at -1. It serves as the preview player's watch id and as the media type sent with
     * startLiveSrcSchedule.
     */
    public int getPreviewMediaType() {
        return -1;
    }

    public void groupPushUnIgnore(String findex) {
        StarLog.d(logTag, "groupPushUnIgnore:" + findex);
        socket.unsetGroupPushIgnore(findex);
    }

    public boolean saveOpenSLESEnable(boolean openSLESEnable) {
        SelroBexCore.openSLESEnable = openSLESEnable;
        saveBooleanPref("OpenslEnable", SelroBexCore.openSLESEnable);
        return true;
    }

    public String getUserName() {
        return userName;
    }

    public void saveFile(int duration) {
        socket.interface_saveFile(duration);
    }

    public void joinChatRoom(String roomName) {
        StarLog.d(logTag, "joinChatRoom");
        socket.joinRoom(roomName);
    }

    public void setCustomVideoEnable(boolean enable) {
        int status;
        if (enable) {
            status = 1;
        } else {
            status = 0;
        }
        SelroBexCore.customVideoEnable = status;
        saveIntPref("VideoEnable", status);
    }

    public void stopPushRtmp() {
        StarLog.d(logTag, "stopPushRtmp");
        socket.interface_stopPushRtmp();
    }

    public void kickOutUser(String userId) {
        StarLog.d(logTag, "kickOutUser:" + userId);
        socket.kickOutUser(userId);
    }

    public void idle() {
    }

    public void queryRoomOnlineNumber(String roomId) {
        StarLog.d(logTag, "queryRoomOnlineNumber:" + roomId);
        socket.queryRoomOnlineNumber(roomId);
    }

    public void checkPendingFlag() {
        if (!pendingFlag) {
        }
    }

    public void refuseVoip(String remoteUserName) {
        sendVoipMessage(remoteUserName, 1003, null);
    }

    public void switchCamera() {
        StarCameraManager.getInstance().switchCamera();
    }

    /**
     * Uses the String length in chars as the data length, like the other callers of
     * sendMsgDataToFar.
     */
    public void sendMsgToFar(String data) {
        sendMsgDataToFar(data, data.length());
    }

    /**
     * The teardown ends with removeIndex because stopStream and clearPlayerState still look up the
     * preview index. Requires a user list at the pusher's index.
     */
    public void stopPreview() {
        StarVideoPusher pusher = previewPusher;
        if (pusher != null) {
            liveUserInfos.get(pusher.getIndex()).clear();
            removePusher(previewPusher);
            previewPusher.stop();
            previewPusher = null;
        }
        stopStream(1, BusinessIndexUtils.getIndex("preview"));
        clearPlayerState(BusinessIndexUtils.getIndex("preview"));
        BusinessIndexUtils.removeIndex("preview");
    }

    public void setUploader(String userlist) {
        socket.interface_setUploader(userlist);
    }

    public int getRelativeTime() {
        return socket.interface_getRelativeTime();
    }

    public void pushRtmp(String url) {
        StarLog.d(logTag, "pushRtmp:" + url);
        socket.interface_pushRtmp(url);
    }

    public Boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLoginUrl(String str) {
        STAR_LOGIN_URL = str;
    }

    /**
     * Same order as stopPreview for the loopback index. stopLoopback and the stream stop run even
     * when no loopback pusher is set.
     */
    @KeepMe
    public void stopLoopTest() {
        StarVideoPusher pusher = loopbackPusher;
        if (pusher != null) {
            removePusher(pusher);
            loopbackPusher.stop();
            loopbackPusher = null;
            liveUserInfos.get(BusinessIndexUtils.getIndex("loopback")).clear();
        }
        socket.stopLoopback(BusinessIndexUtils.getIndex("loopback"));
        stopStream(1, BusinessIndexUtils.getIndex("loopback"));
        clearPlayerState(BusinessIndexUtils.getIndex("loopback"));
        BusinessIndexUtils.removeIndex("loopback");
    }

    public void setIMScheduleUrl(String str) {
        IM_SCHEDULE_URL = str;
    }

    public void pauseAll() {
        socket.noop();
    }

    public void setChatRoomScheduleUrl(String str) {
        CHAT_ROOM_SCHEDULE_URL = str;
    }

    public void resumeAll() {
        socket.noop();
    }

    public void setVoipScheduleUrl(String str) {
        VOIP_SERVER_URL = str;
    }

    /**
     * Applies the full configuration before the direct link is initialised.
     */
    public void interface_initStarVoipDirectLink() {
        StarLog.d("VOIP P2P", "=====VOIP P2P:initStarVoipDirectLink=====");
        doGlobalSetting(XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO);
        socket.interface_initStarVoipDirectLink();
    }

    public void setLiveSrcScheduleUrl(String str) {
        LIVE_SRC_SCHEDULE_URL = str;
    }

    public void stopStarVoipDirectLink() {
        StarLog.d("VOIP P2P", "=====VOIP P2P:stopStarVoipDirectLink=====");
        socket.stopVoipDirectLink();
    }

    public void setLiveVdnScheduleUrl(String str) {
        LIVE_VDN_SCHEDULE_URL = str;
    }

    /**
     * Runs on a new thread, so callers such as stopP2PCall return without waiting for it.
     */
    public void closeFarVoip() {
        StarLog.d("VOIP P2P", "=====VOIP P2P:closeFarVoip=====");
        new Thread(new SelroBexCore$21(this)).start();
    }

    public void setIMServerUrl(String str) {
        IM_SERVER_URL = str;
    }

    public void startTransVoipData() {
        StarLog.d("VOIP P2P", "=====VOIP P2P:startTransVoipData=====");
        socket.interface_startTransVoipData();
    }

    public void setChatRoomServerUrl(String str) {
        CHAT_ROOM_SERVER_URL = str;
    }

    /**
     * Receives socket events for its enclosing instance. With a handler set, each event is posted
     * to it; without one, messages are dispatched inline on the calling thread and plain events
     * are dropped.
     */
    class StarSocketCallback implements IStarSocketCallback {

        public final SelroBexCore core = SelroBexCore.this;
        /**
         * Timer pair handled by startTimerTask and cancelTimerTask.
         */
        public Timer timer;
        public TimerTask timerTask;
        /**
         * Last contentData seen per sender. checkExpriedCall uses it to ignore repeated call
         * invitations.
         */
        public Map messageMap = new HashMap<>();

        public static void recordContentOf(StarSocketCallback callback, XHIMMessage msg) {
            callback.messageMap.put(msg.fromId, msg.contentData);
        }

        /**
         * Direct-link signalling when there is no handler. Codes 1001 and 1002 end the call with
         * onCallHungUp and 1003 with onCallRefused, each followed by stopP2PCall for the sender's
         * business index. 1004 reports onCallConnected, 1000 and 1100 fall through to the
         * incoming-call branch, and other codes are ignored.
         */
        @Override
        public void onDirectLinkMessage(XHIMMessage msg) {
            StarLog.d(logTag, "getP2PControlMessage " + msg.toJson());
            if (handler == null) {
                int code = msg.code;
                if (code != 1100) {
                    switch (code) {
                        case 1000:
                            break;
                        case 1001:
                            callActive.set(false);
                            startedFlag.set(false);
                            currentPeerId = "";
                            if (voipP2PListener != null) {
                                voipP2PListener.onCallHungUp(msg.fromId);
                            }
                            stopP2PCall(BusinessIndexUtils.getIndex(msg.fromId), false);
                            return;
                        case 1002:
                            callActive.set(false);
                            startedFlag.set(false);
                            currentPeerId = "";
                            if (voipP2PListener != null) {
                                voipP2PListener.onCallHungUp(msg.fromId);
                            }
                            stopP2PCall(BusinessIndexUtils.getIndex(msg.fromId), false);
                            return;
                        case 1003:
                            callActive.set(false);
                            startedFlag.set(false);
                            currentPeerId = "";
                            if (voipP2PListener != null) {
                                voipP2PListener.onCallRefused(msg.fromId);
                            }
                            stopP2PCall(BusinessIndexUtils.getIndex(msg.fromId), false);
                            return;
                        case 1004:
                            callActive.set(true);
                            currentPeerId = msg.fromId;
                            if (voipP2PListener != null) {
                                voipP2PListener.onCallConnected(msg.fromId);
                            }
                            return;
                        default:
                            return;
                    }
                }
                // 1000 和 1100 都是来电
                callActive.set(true);
                currentPeerId = msg.fromId;
                if (voipP2PListener != null) {
                    // Transfer starts only when a listener exists to be told about the call.
                    startTransVoipData();
                    if (msg.code == 1000) {
                        voipP2PListener.onIncomingCall(msg.fromId);
                    } else {
                        voipP2PListener.onIncomingAudioCall(msg.fromId);
                    }
                }
                return;
            }
            handler.post(new SelroBexCore$StarSocketCallback$1(this, msg));
        }

        /**
         * Chat-room control codes in the listed set go to every chat-room listener. VoIP codes are
         * processed only when no call is active or when they come from the current peer. From
         * another peer during a call, 1000 and 1100 are refused with 1003 and reported as busy,
         * and other codes are ignored.
         */
        @Override
        public void onOnlineMessage(XHIMMessage msg) {
            StarLog.d(logTag, "getControlMessage " + msg.toJson());
            if (handler != null) {
                handler.post(new SelroBexCore$StarSocketCallback$2(this, msg));
            } else {
                if (chatroomListeners != null) {
                    for (int i = 0; i < chatroomListeners.size(); i++) {
                        int code = msg.code;
                        if (code == 2000 || code == 2002 || code == 2004 || code == 2100 || code == 2102 || code == 2104
                                || code == 2106 || code == 2200) {
                            chatroomListeners.get(i).onRevControlMessage(msg.fromId, msg.code);
                        }
                    }
                }
                // Hangup-like codes end the call through stopVoip, using the current voipPusher
                // and the sender's business index.
                if (!callActive.get() || msg.fromId.equals(currentPeerId)) {
                    int code = msg.code;
                    if (code != 1100) {
                        switch (code) {
                            case 1000:
                                break;
                            case 1001:
                                callActive.set(false);
                                startedFlag.set(false);
                                currentPeerId = "";
                                if (voipListener != null) {
                                    voipListener.onMiss(msg);
                                }
                                stopVoip(BusinessIndexUtils.getIndex(msg.fromId), false, voipPusher);
                                return;
                            case 1002:
                                callActive.set(false);
                                startedFlag.set(false);
                                currentPeerId = "";
                                if (voipListener != null) {
                                    voipListener.onHangup(msg);
                                }
                                stopVoip(BusinessIndexUtils.getIndex(msg.fromId), false, voipPusher);
                                return;
                            case 1003:
                                callActive.set(false);
                                startedFlag.set(false);
                                currentPeerId = "";
                                if (voipListener != null) {
                                    voipListener.onRefused(msg);
                                }
                                stopVoip(BusinessIndexUtils.getIndex(msg.fromId), false, voipPusher);
                                return;
                            case 1004:
                                callActive.set(true);
                                currentPeerId = msg.fromId;
                                if (voipListener != null) {
                                    voipListener.onConnected(msg);
                                }
                                return;
                            default:
                                return;
                        }
                    }
                    if (callActive.get()) {
                        if (!msg.fromId.equals(currentPeerId)) {
                            refuseVoip(msg.fromId);
                            if (voipListener != null) {
                                voipListener.onBusy(msg);
                            }
                        }
                    } else if (!checkExpriedCall(msg)) {
                        callActive.set(true);
                        currentPeerId = msg.fromId;
                        new Thread(new SelroBexCore$StarSocketCallback$3(this, msg)).start();
                    }
                    // Stored for new and repeated invitations alike, ready for the next expiry
                    // check.
                    messageMap.put(msg.fromId, msg.contentData);
                    return;
                }
                if (callActive.get()) {
                    int code = msg.code;
                    if (code == 1000 || code == 1100) {
                        refuseVoip(msg.fromId);
                        if (voipListener != null) {
                            voipListener.onBusy(msg);
                        }
                        return;
                    }
                }
            }
        }

        public StarSocketCallback() {
        }

        public static Boolean checkExpriedCallOf(StarSocketCallback callback, XHIMMessage msg) {
            return callback.checkExpriedCall(msg);
        }

        public static Timer setTimer(StarSocketCallback callback, Timer timer) {
            callback.timer = timer;
            return timer;
        }

        public static TimerTask setTimerTask(StarSocketCallback callback, TimerTask timerTask) {
            callback.timerTask = timerTask;
            return timerTask;
        }

        private void startTimerTask() {
            new Thread(new SelroBexCore$StarSocketCallback$7(this)).start();
        }

        public static void cancelTimerTaskOf(StarSocketCallback callback) {
            callback.cancelTimerTask();
        }

        public static TimerTask getTimerTask(StarSocketCallback callback) {
            return callback.timerTask;
        }

        private void cancelTimerTask() {
            Timer timer = this.timer;
            if (timer != null) {
                timer.cancel();
                this.timer = null;
            }
            TimerTask timerTask = this.timerTask;
            if (timerTask != null) {
                timerTask.cancel();
                this.timerTask = null;
            }
        }

        public static Timer getTimer(StarSocketCallback callback) {
            return callback.timer;
        }

        public static void startTimerTaskOf(StarSocketCallback callback) {
            callback.startTimerTask();
        }

        private void recordContent(XHIMMessage msg) {
            messageMap.put(msg.fromId, msg.contentData);
        }

        /**
         * Example: the first invitation from A with content x is not expired and stores x; a
         * second one from A with x is expired, and one with y is not. contentData must be non-null
         * once the sender is known.
         */
        private Boolean checkExpriedCall(XHIMMessage msg) {
            boolean expired;
            if (messageMap.containsKey(msg.fromId) && msg.contentData.equals(messageMap.get(msg.fromId))) {
                StarLog.d(logTag, "checkExpriedCall true");
                expired = true;
            } else {
                StarLog.d(logTag, "checkExpriedCall false");
                expired = false;
            }
            return expired;
        }

        @Override
        public void onError(int code) {
            StarLog.e(logTag, "onError " + code);
        }

        /**
         * Ignored when no handler is set.
         */
        @Override
        public void onEvent(String command, Object data) {
            StarLog.d(logTag, "socketCallback " + command + " data:" + data);
            if (handler != null) {
                handler.post(new SelroBexCore$StarSocketCallback$8(this, command, data));
            }
        }

        /**
         * With no handler and no c2c listener, the message is dropped after logging.
         * onSystemMessage and onGroupMessage follow the same rule with their own listeners.
         */
        @Override
        public void onNewMessage(XHIMMessage starIMMessage) {
            StarLog.d(logTag, "getC2CMessage " + starIMMessage.toJson());
            if (handler != null) {
                handler.post(new SelroBexCore$StarSocketCallback$4(this, starIMMessage));
            } else if (c2cListener != null) {
                c2cListener.onReceivedMessage(starIMMessage);
            }
        }

        @Override
        public void onSystemMessage(XHIMMessage starIMMessage) {
            StarLog.d(logTag, "getSystemMessage " + starIMMessage.toJson());
            if (handler != null) {
                handler.post(new SelroBexCore$StarSocketCallback$5(this, starIMMessage));
            } else if (c2cListener != null) {
                c2cListener.onReceivedSystemMessage(starIMMessage);
            }
        }

        @Override
        public void onGroupMessage(XHIMMessage starIMMessage) {
            StarLog.d(logTag, "getGroupMessage " + starIMMessage.toJson());
            if (handler != null) {
                handler.post(new SelroBexCore$StarSocketCallback$6(this, starIMMessage));
            } else if (groupListener != null) {
                groupListener.onMessageReceived(starIMMessage);
            }
        }
    }
}
