package com.selrobex.starrtcsdk.api;

import android.content.Context;

import app.util.TextUtils2;

import com.selrobex.starrtcsdk.KeepMe;
import com.selrobex.starrtcsdk.apiInterface.IXHResultCallback;
import com.selrobex.starrtcsdk.apiInterface.IXHVoipManager;
import com.selrobex.starrtcsdk.apiInterface.IXHVoipManagerListener;
import com.selrobex.starrtcsdk.core.BusinessIndexUtils;
import com.selrobex.starrtcsdk.core.SelroBexCore;
import com.selrobex.starrtcsdk.core.im.listener.IStarVoipListener;
import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;
import com.selrobex.starrtcsdk.core.live.StarAudioConfig;
import com.selrobex.starrtcsdk.core.player.StarPlayer;
import com.selrobex.starrtcsdk.core.pusher.IVideoSrcChooser;
import com.selrobex.starrtcsdk.core.pusher.IXHRecorder;
import com.selrobex.starrtcsdk.core.pusher.StarVideoPusher;
import com.selrobex.starrtcsdk.core.utils.StarLog;

import java.util.HashMap;
import java.util.Map;

/**
 * 语音/视频通话包
 */
@KeepMe
public class XHVoipManager implements IXHVoipManager, IVideoSrcChooser {
    public static String TAG = "IXHVoipManager";
    public XHConstants.XHRtcMediaTypeEnum mediaTypeEnum = XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO;
    public SelroBexCore core = SelroBexCore.getInstance();
    public String targetID;
    public static XHVoipManager instance;
    public Context theContext;
    public IXHVoipManagerListener voipManagerListener;
    public Map callbackMap = new HashMap();

    public StarVideoPusher pusher;

    public IXHRecorder recorder;

    /**
     * Lazily creates a single shared instance; clear() resets it so the next call builds a fresh
     * one.
     */
    public static XHVoipManager getInstance() {
        if(instance == null){
            instance = new XHVoipManager();
        }
        return instance;
    }

    /**
     * Keeps the application context so no activity is held by this long-lived singleton.
     */
    public void setContext(Context context) {
        theContext = context.getApplicationContext();
    }

    @Override
    public void setRecorder(IXHRecorder iXHRecorder) {
        recorder = iXHRecorder;
    }

    /**
     * Unlike setRecorder, this also pushes the recorder into the current pusher, so a call must
     * already have been started.
     */
    @Override
    public void resetRecorder(IXHRecorder iXHRecorder) {
        recorder = iXHRecorder;
        pusher.resetRecorder(iXHRecorder);
    }

    @Override
    public void addListener(IXHVoipManagerListener iXHVoipMgrListener) {
        voipManagerListener = iXHVoipMgrListener;
        // Routes core VoIP events to the listener and to the pending callbacks
        core.addVoipMessageListener(new IStarVoipListener() {
            @Override
            public void onTransStateChanged(int i) {
                voipManagerListener.onTransStateChanged(i);
            }

            @Override
            public void onCalling(XHIMMessage message) {
                // Incoming calls record the caller as the target, so a following accept, refuse or
                // hangup acts on this peer.
                targetID = message.fromId;
                voipManagerListener.onCalling(message.fromId);
            }

            @Override
            public void onSetupView(Boolean status) {
                if (status) {
                    if (callbackMap.containsKey("setupView")) {
                        ((IXHResultCallback) callbackMap.get("setupView")).success(null);
                    }
                } else {
                    // A failed view setup tears down the session for the current target before the
                    // caller hears about it.
                    core.stopVoip(BusinessIndexUtils.getIndex(targetID), false, pusher);
                    if (callbackMap.containsKey("setupView")) {
                        ((IXHResultCallback) callbackMap.get("setupView")).failed(null);
                    }
                }
                // The "setupView" callback is dropped whether or not it was present, so a later
                // setupView call must register a fresh one.
                callbackMap.remove("setupView");
            }

            @Override
            public void onCallSuccess(String result) {
                if (callbackMap.containsKey("call")) {
                    ((IXHResultCallback) callbackMap.get("call")).success(result);
                    callbackMap.remove("call");
                }
            }

            @Override
            public void onReceiveRealtimeData(byte[] data) {
                voipManagerListener.onReceiveRealtimeData(data);
            }

            @Override
            public void onAudioCalling(XHIMMessage message) {
                targetID = message.fromId;
                voipManagerListener.onAudioCalling(message.fromId);
            }

            @Override
            public void onCallFailed(String error) {
                // Each end-of-session event puts the media type back to video and audio, so an
                // audio-only call never leaks its setting into the next call.
                mediaTypeEnum = XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO;
                core.stopVoip(BusinessIndexUtils.getIndex(targetID), false, pusher);
                if (callbackMap.containsKey("call")) {
                    ((IXHResultCallback) callbackMap.get("call")).failed(error);
                    callbackMap.remove("call");
                }
            }

            @Override
            public void onRefused(XHIMMessage message) {
                mediaTypeEnum = XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO;
                voipManagerListener.onRefused(message.fromId);
            }

            @Override
            public void onAcceptSuccess(String result) {
                if (callbackMap.containsKey("accept")) {
                    ((IXHResultCallback) callbackMap.get("accept")).success(result);
                    callbackMap.remove("accept");
                }
            }

            @Override
            public void onHangup(XHIMMessage message) {
                mediaTypeEnum = XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO;
                voipManagerListener.onHangup(message.fromId);
            }

            @Override
            public void onAcceptFailed(String error) {
                mediaTypeEnum = XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO;
                core.stopVoip(BusinessIndexUtils.getIndex(targetID), false, pusher);
                if (callbackMap.containsKey("accept")) {
                    ((IXHResultCallback) callbackMap.get("accept")).failed(error);
                    callbackMap.remove("accept");
                }
            }

            @Override
            public void onBusy(XHIMMessage message) {
                mediaTypeEnum = XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO;
                voipManagerListener.onBusy(message.fromId);
            }

            @Override
            public void onError(String error) {
                mediaTypeEnum = XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO;
                // Unlike the other failure paths, this closes by the pusher's own index rather
                // than the target's, so it is skipped when no pusher exists yet.
                if (pusher != null) {
                    core.stopVoip(pusher.getIndex(), false, pusher);
                }
                voipManagerListener.onError(error);
            }

            @Override
            public void onMiss(XHIMMessage message) {
                voipManagerListener.onMiss(message.fromId);
            }

            @Override
            public void onHangupSuccess(String result) {
                mediaTypeEnum = XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO;
                if (callbackMap.containsKey("hangup")) {
                    ((IXHResultCallback) callbackMap.get("hangup")).success(null);
                    callbackMap.remove("hangup");
                }
                // A completed hangup discards every pending callback, including any "call",
                // "accept" or "setupView" still waiting, so none of them fires for the ended
                // session.
                callbackMap.clear();
            }

            @Override
            public void onConnected(XHIMMessage message) {
                voipManagerListener.onConnected(message.fromId);
            }
        });
    }

    @Override
    public void audioCall(Context context, String targetID, IXHResultCallback callback) {
        // Without a recorder nothing is started and the callback is never stored or invoked, so
        // the caller gets no result at all.
        if(recorder==null){
            StarLog.e(TAG, "audioCall error: recorder is null");
            return;
        }
        // Only audioCall forces audio only; call and accept use whatever mediaTypeEnum currently
        // holds, as set by setRtcMediaType or reset after the last session.
        mediaTypeEnum = XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_AUDIO_ONLY;
        XHVoipManager.this.targetID = targetID;
        if (callback != null) {
            callbackMap.put("call", callback);
        }
        core.doGlobalSetting(mediaTypeEnum);
        // A new pusher is built per call and bound to the target's business index, replacing any
        // earlier one.
        pusher = new StarVideoPusher(context.getApplicationContext(), new StarAudioConfig(SelroBexCore.audioBitRate),
                SelroBexCore.cropTypeEnum, "PUSHER_TYPE_VOIP", mediaTypeEnum,
                BusinessIndexUtils.getIndex(XHVoipManager.this.targetID));
        pusher.setRecorder(recorder);
        core.startVoipCall(BusinessIndexUtils.getIndex(targetID),targetID, pusher);
    }

    @Override
    public void call(Context context, String targetID, IXHResultCallback callback) {
        if(recorder==null){
            StarLog.e(TAG, "call error: recorder is null");
            return;
        }
        XHVoipManager.this.targetID = targetID;
        if (callback != null) {
            callbackMap.put("call", callback);
        }
        core.doGlobalSetting(mediaTypeEnum);
        pusher = new StarVideoPusher(context.getApplicationContext(), new StarAudioConfig(SelroBexCore.audioBitRate),
                SelroBexCore.cropTypeEnum, "PUSHER_TYPE_VOIP", mediaTypeEnum,
                BusinessIndexUtils.getIndex(XHVoipManager.this.targetID));
        pusher.setRecorder(recorder);
        core.startVoipCall(BusinessIndexUtils.getIndex(targetID), targetID, pusher);
    }


    @Override
    public void accept(Context context, String targetID, IXHResultCallback callback) {
        if(recorder==null){
            StarLog.e(TAG, "accept error:recorder is null");
            return;
        }
        XHVoipManager.this.targetID = targetID;
        if (callback != null) {
            callbackMap.put("accept", callback);
        }
        core.doGlobalSetting(mediaTypeEnum);
        pusher = new StarVideoPusher(context.getApplicationContext(),
                new StarAudioConfig(SelroBexCore.audioBitRate),
                SelroBexCore.cropTypeEnum, "PUSHER_TYPE_VOIP", mediaTypeEnum,
                BusinessIndexUtils.getIndex(XHVoipManager.this.targetID));
        pusher.setRecorder(recorder);
        core.acceptVoipCall(BusinessIndexUtils.getIndex(targetID),targetID, pusher);
    }

    @Override
    public void refuse(IXHResultCallback callback) {
        // Refusal reports success right away without waiting for any core event.
        core.refuseVoip(targetID);
        mediaTypeEnum = XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO;
        if (callback != null) {
            callback.success(null);
        }
        // The index is released and the target cleared only after the core call, since that call
        // still needs both.
        BusinessIndexUtils.removeIndex(targetID);
        targetID = null;
    }

    @Override
    public void cancel(IXHResultCallback callback) {
        // The callback is stored under "hangup" and completed by onHangupSuccess, which also
        // clears all other pending callbacks.
        if (callback != null) {
            callbackMap.put("hangup", callback);
        }
        mediaTypeEnum = XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO;
        core.hangupVoip(BusinessIndexUtils.getIndex(targetID),targetID, pusher);
        // The index and target are dropped right away, so events arriving before onHangupSuccess
        // see a null target.
        BusinessIndexUtils.removeIndex(targetID);
        targetID = null;
    }

    @Override
    public void hangup(IXHResultCallback callback) {
        if (callback != null) {
            callbackMap.put("hangup", callback);
        }
        mediaTypeEnum = XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO;
        core.hangupVoip(BusinessIndexUtils.getIndex(targetID),targetID, pusher);
        BusinessIndexUtils.removeIndex(targetID);
        targetID = null;
    }

    @Override
    public void setupView(StarPlayer renderViewForRemoteUser, StarPlayer renderViewForLocalUser, IXHResultCallback callback) {
        // Completed from onSetupView, which reports success or failure and then removes it.
        if (callback != null) {
            callbackMap.put("setupView", callback);
        }
        core.setVoipPlayers(BusinessIndexUtils.getIndex(targetID), renderViewForLocalUser, renderViewForRemoteUser);
    }

    @Override
    public void switchCamera() {
        SelroBexCore.getInstance().switchCamera();
    }

    @Override
    public void switchCamera(int cameraId) {
        SelroBexCore.getInstance().switchCamera(cameraId);
    }

    @Override
    public void setAudioEnable(Boolean isEnable) {
        TextUtils2.logDebugObj("setDynamicAudioEnable ", isEnable,TAG);
        // The core takes 1 for enabled and 0 for disabled.
        core.setRuntimeAudioEnable(isEnable ? 1 : 0);
    }

    @Override
    public void setVideoEnable(Boolean isEnable) {
        TextUtils2.logDebugObj("setDynamicVideoEnable ", isEnable,TAG);
        core.setRuntimeVideoEnable(isEnable ? 1 : 0);
    }

    /**
     * Takes effect on the next call or accept; a session already running is not changed.
     */
    @Override
    public void setRtcMediaType(XHConstants.XHRtcMediaTypeEnum type) {
        mediaTypeEnum = type;
    }

    @Override
    public XHConstants.XHRtcMediaTypeEnum getRtcMediaType() {
        return mediaTypeEnum;
    }

    /**
     * After this, the old instance has no core and no callback map, and only getInstance() gives a
     * usable manager.
     */
    @Override
    public void clear() {
        instance = null;
        if (voipManagerListener != null) {
            voipManagerListener = null;
        }
        core = null;
        callbackMap.clear();
        callbackMap = null;
        if (recorder != null) {
            recorder = null;
        }
        if (pusher != null) {
            pusher = null;
        }
    }

}
