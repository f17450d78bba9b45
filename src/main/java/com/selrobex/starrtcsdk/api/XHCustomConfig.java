/*
 * Holds the SDK's endpoint URLs and app id, and gives access to the media, audio-processing and
 * logging defaults that live as static state in SelroBexCore. URL setters only store strings on
 * this object. Nothing reaches the core until one of the four init methods copies them across and
 * then starts the core's initialisation with the app id and a user id. Most default setters either
 * delegate to a core instance method or persist a preference and assign the matching static field
 * together, and the getters read those static fields back. Callers obtain the object through
 * getInstance, which also captures the application context and the core reference that the
 * instance-method delegations need.
 */
package com.selrobex.starrtcsdk.api;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.selrobex.starrtcsdk.KeepMe;
import com.selrobex.starrtcsdk.apiInterface.IXHConfigration;
import com.selrobex.starrtcsdk.apiInterface.IXHErrorCallback;
import com.selrobex.starrtcsdk.core.SelroBexCore;

@KeepMe
public class XHCustomConfig implements IXHConfigration {
    /**
     * Checked for emptiness by initSDK and initSDKWithoutAudioCheck. The two free init methods
     * overwrite it, so after one of them runs getAppId returns the fixed free id rather than
     * whatever setAppId stored.
     */
    public String appId;

    /**
     * Login and schedule endpoints, pushed to the core only by initSDK and
     * initSDKWithoutAudioCheck; voipServerUrl is the one URL both init styles forward. The
     * empty-string defaults mean an unset URL reaches the core as empty rather than null, unless a
     * setter stored null.
     */
    public String loginServerUrl = "";
    public String imScheduleUrl = "";
    public String liveSrcScheduleUrl = "";
    public String liveVdnScheduleUrl = "";
    public String chatroomScheduleUrl = "";
    public String voipServerUrl = "";

    /**
     * Direct server endpoints, forwarded only by the two free init methods; the schedule-based
     * init methods never read them. getImServereUrl is the read accessor for imServerUrl.
     */
    public String imServerUrl = "";
    public String chatroomServerUrl = "";
    public String liveSrcServerUrl = "";
    public String liveVdnServerUrl = "";

    /**
     * Overwritten by every init call and handed to the core with the init request; no other method
     * here reads it.
     */
    public Handler mHandler;
    /**
     * Both statics are written only inside getInstance, so core stays null for an object made with
     * the implicit public constructor, and every method that calls through core needs getInstance
     * to have run first.
     */
    public static XHCustomConfig instance;
    public static SelroBexCore core;

    /**
     * Lazy singleton with no locking, so the first call should happen on one thread. The context
     * passed on that first call is the only one used: its application context is kept in
     * SelroBexCore, and later contexts are ignored.
     */
    public static XHCustomConfig getInstance(Context context) {
        if (instance == null) {
            instance = new XHCustomConfig();
            core = SelroBexCore.getInstance();
            // Storing the application context rather than the caller's context keeps the core's
            // static field from holding a shorter-lived context such as an Activity.
            SelroBexCore.context = context.getApplicationContext();
        }
        return instance;
    }


    @Override
    public String getLoginServerUrl() {
        // URL getters return the value held on this object, not what the core is using. After a
        // setter call and before the next init call, the two can differ.
        return loginServerUrl;
    }

    @Override
    public String getImScheduleUrl() {
        return imScheduleUrl;
    }

    @Override
    public String getLiveSrcScheduleUrl() {
        return liveSrcScheduleUrl;
    }

    @Override
    public String getLiveVdnScheduleUrl() {
        return liveVdnScheduleUrl;
    }

    @Override
    public String getChatroomScheduleUrl() {
        return chatroomScheduleUrl;
    }

    /**
     * URL setters only store the string. The core receives it only when an init method copies it,
     * so a change made after init is not pushed until init runs again.
     */
    @Override
    public void setLoginServerUrl(String url) {
        loginServerUrl = url;
    }

    @Override
    public void setImScheduleUrl(String url) {
        imScheduleUrl = url;
    }

    @Override
    public void setChatroomScheduleUrl(String url) {
        chatroomScheduleUrl = url;
    }


    @Override
    public String getImServereUrl() {
        return imServerUrl;
    }

    @Override
    public String getChatroomServerUrl() {
        return chatroomServerUrl;
    }

    @Override
    public String getLiveSrcServerUrl() {
        return liveSrcServerUrl;
    }

    @Override
    public String getLiveVdnServerUrl() {
        return liveVdnServerUrl;
    }

    @Override
    public String getVoipServerUrl() {
        return voipServerUrl;
    }

    @Override
    public void setImServerUrl(String url) {
        imServerUrl = url;
    }

    @Override
    public void setChatroomServerUrl(String url) {
        chatroomServerUrl = url;
    }

    @Override
    public void setLiveSrcScheduleUrl(String url) {
        liveSrcScheduleUrl = url;
    }

    @Override
    public void setLiveVdnScheduleUrl(String url) {
        liveVdnScheduleUrl = url;
    }

    @Override
    public void setVoipServerUrl(String url) {
        voipServerUrl = url;
    }

    @Override
    public void setLiveSrcServerUrl(String url) {
        liveSrcServerUrl = url;
    }

    @Override
    public void setLiveVdnServerUrl(String url) {
        liveVdnServerUrl = url;
    }

    @Override
    public void setDefaultConfig(boolean audio, boolean video, int bitRateSmall, int fps, boolean camera2, boolean hard, boolean openGLES, XHConstants.XHCropTypeEnum size){
        // Forwards all eight arguments unchanged and in the same order to the core.
        core.setCustomDefaultSetting(audio, video, bitRateSmall, fps, camera2, hard, openGLES, size);
    }

    @Override
    public void setCustomEncoderConfig(int videoWidth, int videoHeight, int bitRateMin, int bitRateMax, int fpsMin
        , int fpsMax, int logMin, int logMax){
        // Passes the minimum/maximum pairs for bitrate, frame rate and the log range straight
        // through in parameter order; nothing here checks that each minimum is below its maximum.
        core.setCustomVideoSetting(videoWidth, videoHeight, bitRateMin, bitRateMax, fpsMin, fpsMax, logMin, logMax);
    }

    /**
     * Thin delegates to core instance methods; the matching getters further down read
     * SelroBexCore's static fields directly.
     */
    @Override
    public void setDefConfigCamera2Enable(final boolean enable) {
        core.setCamera2Enable(enable);
    }

    @Override
    public void setDefConfigHardwareEnable(final boolean enable) {
        core.setHardEncodeEnabled(enable);
    }

    @Override
    public void setDefConfigCameraMirror(final int value) {
        core.setDefaultCameraMirror(value);
    }

    @Override
    public void setDefConfigCameraId(final int value) {
        core.setDefaultCameraIndex(value);
    }

    @Override
    public void setDefConfigVideoEnable(final boolean enable) {
        core.setVideoEnable(enable);
    }

    @Override
    public void setDefConfigAudioEnable(final boolean enable) {
        core.setAudioEnable(enable);
    }

    @Override
    public Boolean setDefConfigVideoSize(final XHConstants.XHCropTypeEnum value) {
        // Returns the core's result as a boxed Boolean. applyCropType is static, so this setter
        // does not depend on the core field being set.
        return SelroBexCore.applyCropType(value);
    }

    @Override
    public void setDefConfigVideoCodecType(final XHConstants.XHVideoCodecConfigEnum value) {
        // Persists the choice as the enum ordinal, so reordering the enum constants would change
        // what a stored value means. A null value throws here, before anything is written.
        SelroBexCore.saveIntPref("VideoCodecType", value.ordinal());
        SelroBexCore.videoCodecType = value;
        // The display name comes from a parallel array indexed by the same ordinal, so
        // XHVideoCodecConfigEnumName must list its names in enum order.
        SelroBexCore.videoCodecTypeName = XHConstants.XHVideoCodecConfigEnumName[value.ordinal()];
        // hardware encoding stays on only if the new codec supports it
        if (SelroBexCore.hardEncode) {
            // If hardEncode is already false, it stays false even when the new codec could support
            // hardware encoding.
            SelroBexCore.hardEncode = SelroBexCore.applyVideoCodec(SelroBexCore.videoCodecType);
        }
    }

    @Override
    public void setDefConfigAudioCodecType(final XHConstants.XHAudioCodecConfigEnum value) {
        // Uses the same ordinal persistence and parallel name-array lookup as the video codec
        // setter, but with no follow-up hardware check.
        SelroBexCore.saveIntPref("AudioCodecType", value.ordinal());
        SelroBexCore.audioCodecType = value;
        SelroBexCore.audioCodecTypeName = XHConstants.XHAudioCodecConfigEnumName[value.ordinal()];
    }

    @Override
    public void setDefConfigAudioStreamType(final XHConstants.XHAudioStreamTypeEnum value) {
        core.setAudioStreamType(value);
    }

    @Override
    public void setDefConfigAudioSource(final XHConstants.XHAudioSourceEnum value) {
        core.setAudioSource(value);
    }

    /**
     * Each of these setters persists the flag first, then updates the live static field in
     * SelroBexCore.
     */
    @Override
    public void setDefConfigAudioProcessAECEnable(final boolean enable) {
        SelroBexCore.saveBooleanPref("AudioProcessAECEnable", enable);
        SelroBexCore.audioProcessAECEnable = enable;
    }

    @Override
    public void setDefConfigAudioProcessAGCEnable(final boolean enable) {
        SelroBexCore.saveBooleanPref("AudioProcessAGCEnable", enable);
        SelroBexCore.audioProcessAGCEnable = enable;
    }

    @Override
    public void setDefConfigAudioProcessNSEnable(final boolean enable) {
        SelroBexCore.saveBooleanPref("AudioProcessNSEnable", enable);
        SelroBexCore.audioProcessNSEnable = enable;
    }

    @Override
    public void setDefConfigAudioProcessEnable(final boolean enable) {
        SelroBexCore.saveBooleanPref("AudioProcessEnable", enable);
        SelroBexCore.audioProcessEnable = enable;
    }

    @Override
    public void setDefConfigAECConfigQulity(final XHConstants.XHAudioAECQulityEnum value) {
        // Quality is kept as a raw ordinal int, which getAECConfigQulity maps back to the enum.
        SelroBexCore.saveIntPref("AECConfigQulity", value.ordinal());
        SelroBexCore.audioProcessQulity = value.ordinal();
    }

    @Override
    public void setDefConfigSmallVideoConfig(int bitRate, int fps) {
        core.setSmallVideoConfig(bitRate, fps);
    }

    @Override
    public void setDefConfigBigVideoConfig(int bitRate, int fps) {
        core.setBigVideoConfig(bitRate, fps);
    }

    @Override
    public void setDefConfigOpenGLESEnable(final boolean enable) {
        core.setOpenGLESEnable(enable);
    }

    @Override
    public void setDefConfigOpenSLESEnable(final boolean enable) {
        core.saveOpenSLESEnable(enable);
    }

    @Override
    public void setDefConfigAudioBitRate(int value) {
        core.setAudioBitRate(value);
    }

    @Override
    public void setPushModeType(XHConstants.PushModeType type) {
        core.setPushMode(type);
    }

    @Override
    public XHConstants.PushModeType getPushModeType() {
        return core.getPushMode();
    }

    /**
     * URLs are pushed to the core before the id check, so they are updated even when init is
     * rejected. TextUtils.isEmpty treats null and "" alike. A missing appId or userId therefore
     * fails synchronously on the caller's thread, with a null second argument, and the core init
     * is never started.
     */
    public void initSDK(final String userId,final IXHErrorCallback initCallback,final Handler handler) {
        mHandler = handler;
        core.setLoginUrl(loginServerUrl);
        core.setIMScheduleUrl(imScheduleUrl);
        core.setChatRoomScheduleUrl(chatroomScheduleUrl);
        core.setVoipServerUrl(voipServerUrl);
        core.setLiveSrcScheduleUrl(liveSrcScheduleUrl);
        core.setLiveVdnScheduleUrl(liveVdnScheduleUrl);
        if(TextUtils.isEmpty(appId) || TextUtils.isEmpty(userId)){
            initCallback.error("appId or userId is null", null);
        }else {
            core.initWithSchedule(appId, userId, initCallback, mHandler);
        }
    }

    /**
     * Runs the same sequence as initSDK; the only difference is that it ends in
     * core.initWithScheduleNoAudioCheck.
     */
    public void initSDKWithoutAudioCheck(final String userId,final IXHErrorCallback initCallback,final Handler handler){
        mHandler = handler;
        core.setLoginUrl(loginServerUrl);
        core.setIMScheduleUrl(imScheduleUrl);
        core.setChatRoomScheduleUrl(chatroomScheduleUrl);
        core.setVoipServerUrl(voipServerUrl);
        core.setLiveSrcScheduleUrl(liveSrcScheduleUrl);
        core.setLiveVdnScheduleUrl(liveVdnScheduleUrl);
        if(TextUtils.isEmpty(appId) || TextUtils.isEmpty(userId)){
            initCallback.error("appId or userId is null", null);
        }else {
            core.initWithScheduleNoAudioCheck(appId, userId, initCallback, mHandler);
        }
    }

    public void initSDKForFree(final String userId,final IXHErrorCallback initCallback,final Handler handler) {
        mHandler = handler;
        // Setting appId before the check means only an empty or null userId can reach the error
        // branch on this path. The assignment also persists on the object after the call.
        appId = "APPID-FREE";
        // The direct server URLs are forwarded instead of the login and schedule URLs, so
        // loginServerUrl and the schedule URLs set on this object are not pushed by this path.
        core.setIMServerUrl(imServerUrl);
        core.setChatRoomServerUrl(chatroomServerUrl);
        core.setVoipServerUrl(voipServerUrl);
        core.setLiveSrcServerUrl(liveSrcServerUrl);
        core.setLiveVdnServerUrl(liveVdnServerUrl);
        if(TextUtils.isEmpty(appId) || TextUtils.isEmpty(userId)){
            initCallback.error("appId or userId is null", null);
        }else {
            core.init(appId, userId, initCallback, mHandler);
        }
    }

    /**
     * Same as initSDKForFree, including the appId overwrite, except that it ends in
     * core.initNoAudioCheck.
     */
    public void initSDKForFreeWithoutAudioCheck(final String userId,final IXHErrorCallback initCallback,final Handler handler){
        mHandler = handler;
        appId = "APPID-FREE";
        core.setIMServerUrl(imServerUrl);
        core.setChatRoomServerUrl(chatroomServerUrl);
        core.setVoipServerUrl(voipServerUrl);
        core.setLiveSrcServerUrl(liveSrcServerUrl);
        core.setLiveVdnServerUrl(liveVdnServerUrl);
        if(TextUtils.isEmpty(appId) || TextUtils.isEmpty(userId)){
            initCallback.error("appId or userId is null", null);
        }else {
            core.initNoAudioCheck(appId, userId, initCallback, mHandler);
        }
    }

    @Override
    public void setAppId(final String appId) {
        this.appId = appId;
    }

    @Override
    public String getAppId() {
        return appId;
    }

    /**
     * Unlike setDefConfigHardwareEnable, which returns nothing, this returns the boolean from the
     * static SelroBexCore.setHardEncode. getHardwareEnable reads SelroBexCore.hardEncode.
     */
    @Override
    public boolean setHardwareEnable(final boolean enable) {
        return SelroBexCore.setHardEncode(enable);
    }

    @Override
    public void setLogEnable(final boolean enable) {
        core.setLogEnabled(enable);
    }

    @Override
    public void setLogDirPath(final String path) {
        core.setPushUrl(path);
    }

    @Override
    public void uploadLogs() {
        core.serviceHandler();
    }

    @Override
    public boolean getCamera2Enable() {
        // These getters read static fields of SelroBexCore directly. They report the core's
        // current values whichever path changed them, and they do not use the cached core field.
        return SelroBexCore.isCamera2Enable;
    }

    @Override
    public int getCameraMirrorConfig() {
        return SelroBexCore.defaultCameraMirror;
    }

    @Override
    public int getCameraIdConfig() {
        return SelroBexCore.defaultCameraIndex;
    }

    @Override
    public boolean getVideoEnable() {
        return SelroBexCore.videoEnable;
    }

    @Override
    public boolean getAudioEnable() {
        return SelroBexCore.audioEnable;
    }

    @Override
    public boolean getHardwareEnable() {
        return SelroBexCore.hardEncode;
    }

    @Override
    public String getVideoSizeName() {
        return SelroBexCore.cropTypeName;
    }

    @Override
    public XHConstants.XHCropTypeEnum getVideoSize() {
        return SelroBexCore.cropTypeEnum;
    }

    @Override
    public String getVideoCodecTypeName() {
        return SelroBexCore.videoCodecTypeName;
    }

    @Override
    public XHConstants.XHVideoCodecConfigEnum getVideoCodecType() {
        return SelroBexCore.videoCodecType;
    }

    @Override
    public String getAudioCodecTypeName() {
        return SelroBexCore.audioCodecTypeName;
    }

    @Override
    public XHConstants.XHAudioCodecConfigEnum getAudioCodecType() {
        return SelroBexCore.audioCodecType;
    }

    @Override
    public String getAudioStreamTypeName() {
        return SelroBexCore.audioStreamTypeName;
    }

    @Override
    public XHConstants.XHAudioStreamTypeEnum getAudioStreamType() {
        return SelroBexCore.audioStreamType;
    }

    @Override
    public String getAudioSourceName() {
        return SelroBexCore.audioSourceName;
    }

    @Override
    public XHConstants.XHAudioSourceEnum getAudioSource() {
        return SelroBexCore.audioSource;
    }

    @Override
    public boolean getAudioProcessAECEnable() {
        return SelroBexCore.audioProcessAECEnable;
    }

    @Override
    public boolean getAudioProcessAGCEnable() {
        return SelroBexCore.audioProcessAGCEnable;
    }

    @Override
    public boolean getAudioProcessNSEnable() {
        return SelroBexCore.audioProcessNSEnable;
    }

    @Override
    public boolean getAudioProcessEnable() {
        return SelroBexCore.audioProcessEnable;
    }

    @Override
    public XHConstants.XHAudioAECQulityEnum getAECConfigQulity() {
        // The core holds quality as an int ordinal. A stored value equal to the high constant's
        // ordinal returns high, and one equal to the low constant's ordinal returns low. Any other
        // value, for example -1, falls through to the final return and also yields high.
        if (SelroBexCore.audioProcessQulity == XHConstants.XHAudioAECQulityEnum.AUDIO_AEC_HIGH_QULITY.ordinal()) {
            return XHConstants.XHAudioAECQulityEnum.AUDIO_AEC_HIGH_QULITY;
        }
        if (SelroBexCore.audioProcessQulity == XHConstants.XHAudioAECQulityEnum.AUDIO_AEC_LOW_QULITY.ordinal()) {
            return XHConstants.XHAudioAECQulityEnum.AUDIO_AEC_LOW_QULITY;
        }
        return XHConstants.XHAudioAECQulityEnum.AUDIO_AEC_HIGH_QULITY;
    }

    @Override
    public boolean getOpenGLESEnable() {
        return SelroBexCore.openGLESEnable;
    }

    @Override
    public boolean getOpenSLESEnable() {
        return SelroBexCore.openSLESEnable;
    }

    @Override
    public void setDefConfigVoipP2PEnable(boolean voipP2PEnable) {
        // Follows the same persist-then-assign pattern as the audio-processing flags. The
        // preference key is the field name with its first letter capitalised, and the same holds
        // for the RNN and dynamic bitrate flags below.
        SelroBexCore.saveBooleanPref("VoipP2PEnable", voipP2PEnable);
        SelroBexCore.voipP2PEnable = voipP2PEnable;
    }

    @Override
    public boolean getVoipP2PEnable() {
        return SelroBexCore.voipP2PEnable;
    }


    @Override
    public void setDefConfigRnnEnable(boolean rnnEnable) {
        SelroBexCore.saveBooleanPref("RnnEnable", rnnEnable);
        SelroBexCore.rnnEnable = rnnEnable;
    }

    @Override
    public boolean getRnnEnable() {
        return SelroBexCore.rnnEnable;
    }

    @Override
    public void setDefConfigDynamicBitrateAndFpsEnable(boolean dynamicBitrateAndFpsEnable) {
        SelroBexCore.saveBooleanPref("DynamicBitrateAndFpsEnable", dynamicBitrateAndFpsEnable);
        SelroBexCore.dynamicBitrateAndFpsEnable = dynamicBitrateAndFpsEnable;
    }

    @Override
    public boolean getDynamicBitrateAndFpsEnable() {
        return SelroBexCore.dynamicBitrateAndFpsEnable;
    }

    @Override
    public int getSmallVideoBitrate() {
        // Bitrate and frame-rate values are read straight from the core's statics, while the
        // setters that change them go through core instance methods.
        return SelroBexCore.bitRateSmall;
    }

    @Override
    public int getSmallVideoFPS() {
        return SelroBexCore.fpsSmall;
    }

    @Override
    public int getBigVideoBitrate() {
        return SelroBexCore.bitRateBig;
    }

    @Override
    public int getBigVideoFPS() {
        return SelroBexCore.fpsBig;
    }

    @Override
    public int getAudioBitrate() {
        return SelroBexCore.audioBitRate;
    }

    @Override
    public void initStarDirectLink() {
        // Uses SelroBexCore.getInstance() rather than the cached core field, so these two calls do
        // not depend on this class's getInstance having run.
        SelroBexCore.getInstance().interface_initStarVoipDirectLink();
    }

    @Override
    public void stopStarDircetLink() {
        SelroBexCore.getInstance().stopStarVoipDirectLink();
    }

    @Override
    public void setDefConfigIsIotDevice(boolean isIotDevice) {
        // Set through the core instance but read back from the static SelroBexCore.isIotDevice.
        core.setIotDevice(isIotDevice);
    }

    @Override
    public boolean getIsIotDevice() {
        return SelroBexCore.isIotDevice;
    }

}
