package com.selrobex.starrtcsdk.api;

import android.content.Context;

import com.selrobex.starrtcsdk.KeepMe;
import com.selrobex.starrtcsdk.apiInterface.IXHResultCallback;
import com.selrobex.starrtcsdk.apiInterface.IXHVoipP2PManager;
import com.selrobex.starrtcsdk.apiInterface.IXHVoipP2PManagerListener;
import com.selrobex.starrtcsdk.core.BusinessIndexUtils;
import com.selrobex.starrtcsdk.core.SelroBexCore;
import com.selrobex.starrtcsdk.core.im.listener.IStarVoipP2PListener;
import com.selrobex.starrtcsdk.core.live.StarAudioConfig;
import com.selrobex.starrtcsdk.core.player.StarPlayer;
import com.selrobex.starrtcsdk.core.pusher.IVideoSrcChooser;
import com.selrobex.starrtcsdk.core.pusher.IXHRecorder;
import com.selrobex.starrtcsdk.core.pusher.StarVideoPusher;
import com.selrobex.starrtcsdk.core.utils.StarLog;

import app.util.TextUtils2;

import java.util.HashMap;
import java.util.Map;

/**
 * Session state for one peer-to-peer voice or video call. Fields are shared by a single instance,
 * so only one call at a time is tracked, and targetID selects the business index used for every
 * core call.
 */
@KeepMe
public class XHVoipP2PManager implements IXHVoipP2PManager, IVideoSrcChooser{
    public static String TAG = "IXHVoipP2PManager VOIP P2P";

    public static XHVoipP2PManager instance;
    public Context theContext;
    public String targetID;
    public SelroBexCore core;
    public IXHRecorder recorder;
    public StarVideoPusher pusher;
    public Boolean isCaller = false;
    public IXHVoipP2PManagerListener voipP2PManagerListener;
    public Map callbackMap;
    public XHConstants.XHRtcMediaTypeEnum mediaTypeEnum = XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO;

    /**
     * Lazily creates the shared instance without locking; clear() sets it to null so the next call
     * builds a fresh one.
     */
    public static XHVoipP2PManager getInstance(){
        if(null==instance){
            instance = new XHVoipP2PManager();
        }
        return instance;
    }
    public XHVoipP2PManager(){
        core = SelroBexCore.getInstance();
        callbackMap = new HashMap();
    }

    @Override
    public void call(final Context context, String targetID, final IXHResultCallback callback){
        // Neither call nor accept starts without a recorder; setRecorder must come first, and the
        // given callback is then never answered.
        if(recorder==null){
            StarLog.e(TAG,"call error:recorder is null");
            return;
        }
        isCaller = true;
        this.targetID = targetID;
        if(callback!=null){
            callbackMap.put("call",callback);
        }
        // The media type is pushed to the core before the pusher is built with the same value;
        // setRtcMediaType has to be called before call or accept to have any effect, and every
        // end-of-call path resets it to video and audio.
        core.doGlobalSetting(mediaTypeEnum);
        pusher = new StarVideoPusher(
                context.getApplicationContext(),
                new StarAudioConfig(SelroBexCore.audioBitRate),
                SelroBexCore.cropTypeEnum,
                "PUSHER_TYPE_VOIP_P2P",
                mediaTypeEnum, BusinessIndexUtils.getIndex(this.targetID));
        pusher.setRecorder(recorder);
        // The caller path passes through startCallAsCallee while accept uses startP2pVoip; keep
        // the two calls paired with their methods, since isCaller set above is what later tells
        // onCallReady and onCallUnanswered which side this device is on.
        core.startVoipP2PCall(BusinessIndexUtils.getIndex(this.targetID),this.targetID,pusher);
    }
    @Override
    public void accept(Context context, String targetID, final IXHResultCallback callback) {
        if(recorder==null){
            StarLog.e(TAG,"accept error:recorder is null");
            return;
        }
        isCaller = false;
        this.targetID = targetID;
        if(callback!=null){
            callbackMap.put("accept",callback);
        }
        core.doGlobalSetting(mediaTypeEnum);
        pusher = new StarVideoPusher(
                context.getApplicationContext(),
                new StarAudioConfig(SelroBexCore.audioBitRate),
                SelroBexCore.cropTypeEnum,
                "PUSHER_TYPE_VOIP_P2P",
                mediaTypeEnum, BusinessIndexUtils.getIndex(this.targetID));
        pusher.setRecorder(recorder);
        core.acceptP2PCall(BusinessIndexUtils.getIndex(this.targetID),this.targetID, pusher);
    }

    @Override
    public void hangup(final IXHResultCallback callback) {
        if(callback!=null){
            callbackMap.put("hangup",callback);
        }
        // Resets to the default media type so the next call does not inherit the audio-only or
        // video-only choice of this one.
        mediaTypeEnum = XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO;
        isCaller = false;
        // The index is read for targetID before removeIndex drops it, so endVoipCall must stay
        // ahead of removeIndex; targetID is cleared last, and later events that read it then look
        // up null.
        core.hangupP2PCall(BusinessIndexUtils.getIndex(targetID),targetID);
        BusinessIndexUtils.removeIndex(targetID);
        targetID = null;
    }
    @Override
    public void cancel(final IXHResultCallback callback){
        if(callback!=null){
            // Cancel stores its callback under "hangup", so onHangupCompleted answers both hangup
            // and cancel; a cancel issued while a hangup is pending replaces the earlier callback.
            callbackMap.put("hangup",callback);
        }
        mediaTypeEnum = XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO;
        isCaller = false;
        core.hangupP2PCall(BusinessIndexUtils.getIndex(targetID),targetID);
        BusinessIndexUtils.removeIndex(targetID);
        targetID = null;
        isCaller = false;
    }
    @Override
    public void refuse(final IXHResultCallback callback) {
        // Refuse reports success right away, without waiting for any event, and still needs
        // targetID set by an incoming-call event or by accept, because the index lookup and
        // removal below use it.
        core.refuseP2PCall(BusinessIndexUtils.getIndex(targetID),targetID);
        mediaTypeEnum = XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO;
        isCaller = false;
        if(callback!=null)
            callback.success(null);
        isCaller = false;
        BusinessIndexUtils.removeIndex(targetID);
        targetID = null;
    }
    @Override
    public void exit(){
        StarLog.d(TAG,"exit ");
        core.closeFarVoip();
    }
    @Override
    public void switchCamera() {
        SelroBexCore.getInstance().switchCamera();
    }
    @Override
    public void switchCamera(int cameraId){
        SelroBexCore.getInstance().switchCamera(cameraId);
    }
    @Override
    public void setRtcMediaType(XHConstants.XHRtcMediaTypeEnum mediaTypeEnum) {
        this.mediaTypeEnum = mediaTypeEnum;
    }
    @Override
    public void setupView(StarPlayer localSurface, StarPlayer remoteSurface, final IXHResultCallback callback) {
        if(callback!=null){
            callbackMap.put("setupView",callback);
        }
        core.setVoipP2PPlayers(BusinessIndexUtils.getIndex(targetID),localSurface,remoteSurface);
    }
    @Override
    public void addListener(IXHVoipP2PManagerListener voipP2PManagerListener) {
        this.voipP2PManagerListener = voipP2PManagerListener;
        // Each addListener replaces the core's listener. Callbacks that forward to
        // voipP2PManagerListener dereference it directly, so it must be non-null before events
        // arrive.
        core.addVoipP2PMessageListener(new IStarVoipP2PListener() {
            @Override
            public void onIncomingAudioCall(String userId) {
                // Incoming-call events overwrite targetID with the caller's id, so a later accept,
                // refuse or setupView acts on this user.
                targetID = userId;
                XHVoipP2PManager.this.voipP2PManagerListener.onAudioCalling(targetID);
            }

            @Override
            public void onIncomingCall(String userId) {
                targetID = userId;
                XHVoipP2PManager.this.voipP2PManagerListener.onCalling(targetID);
            }

            @Override
            public void onCallReady() {
                if(isCaller){
                    // Once the callee's side is ready, the caller sends sendVoipCallEnd here and
                    // then reports success to the pending "call" callback; the callback fires at
                    // most once because its entry is removed right after.
                    core.callP2P(BusinessIndexUtils.getIndex(targetID),targetID);
                    if(callbackMap.containsKey("call")){
                        ((IXHResultCallback)callbackMap.get("call")).success(null);
                        callbackMap.remove("call");
                    }

                }
            }

            @Override
            public void onCallAnswered() {
                if(callbackMap.containsKey("call")){
                    ((IXHResultCallback)callbackMap.get("call")).success(null);
                    callbackMap.remove("call");
                }
            }

            @Override
            public void onCallUnanswered() {
                // Only the calling side resets its state on no answer; the failure callback gets
                // the target id instead of a reason.
                if(isCaller){
                    mediaTypeEnum = XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO;
                    isCaller = false;
                    core.stopP2PCall(BusinessIndexUtils.getIndex(targetID),false);
                    if(callbackMap.containsKey("call")){
                        ((IXHResultCallback)callbackMap.get("call")).failed(targetID);
                        callbackMap.remove("call");
                    }
                }
            }

            @Override
            public void onCallError(String reason) {
                mediaTypeEnum = XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO;
                isCaller = false;
                core.stopP2PCall(BusinessIndexUtils.getIndex(targetID),false);
                XHVoipP2PManager.this.voipP2PManagerListener.onError(reason);
            }

            @Override
            public void onCallConnected(String userId) {
                XHVoipP2PManager.this.voipP2PManagerListener.onConnected(userId);
            }

            @Override
            public void onCallRefused(String userId) {
                mediaTypeEnum = XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO;
                isCaller = false;
                XHVoipP2PManager.this.voipP2PManagerListener.onRefused(userId);
            }

            @Override
            public void onCallHungUp(String userId) {
                mediaTypeEnum = XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO;
                isCaller = false;
                XHVoipP2PManager.this.voipP2PManagerListener.onHangup(userId);
            }

            @Override
            public void onCallBusy(String userId) {
                mediaTypeEnum = XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO;
                isCaller = false;
                XHVoipP2PManager.this.voipP2PManagerListener.onBusy(userId);
            }

            @Override
            public void onCallFailed(String reason) {
                mediaTypeEnum = XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO;
                isCaller = false;
                core.stopP2PCall(BusinessIndexUtils.getIndex(targetID),false);
                if(callbackMap.containsKey("call")){
                    ((IXHResultCallback)callbackMap.get("call")).failed(reason);
                    callbackMap.remove("call");
                }
            }

            @Override
            public void onAccepted() {
                if(callbackMap.containsKey("accept")){
                    ((IXHResultCallback)callbackMap.get("accept")).success(null);
                    callbackMap.remove("accept");
                }
            }

            @Override
            public void onAcceptFailed(String error) {
                mediaTypeEnum = XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO;
                isCaller = false;
                core.stopP2PCall(BusinessIndexUtils.getIndex(targetID),false);
                if(callbackMap.containsKey("accept")){
                    ((IXHResultCallback)callbackMap.get("accept")).failed(error);
                    callbackMap.remove("accept");
                }
            }
            @Override
            public void onRealtimeData(byte[] data) {
                XHVoipP2PManager.this.voipP2PManagerListener.onReceiveRealtimeData(data);
            }
            @Override
            public void onViewSetup(Boolean isSetupOpposite) {
                // A true flag reports success to the pending setupView callback; a false flag
                // first stops the call state and then reports failure. When no setupView callback
                // is pending, the method returns early, so the removal at the end runs only after
                // a callback was answered.
                if(isSetupOpposite) {
                    if (!callbackMap.containsKey("setupView")) {
                        return;
                    }
                    ((IXHResultCallback) callbackMap.get("setupView")).success(null);
                }
                else{
                    core.stopP2PCall(BusinessIndexUtils.getIndex(targetID), false);
                    if (!callbackMap.containsKey("setupView")) {
                        return;
                    }
                    ((IXHResultCallback) callbackMap.get("setupView")).failed(null);
                }
                callbackMap.remove("setupView");
            }
            @Override
            public void onHangupCompleted(String userId) {
                mediaTypeEnum = XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO;
                isCaller = false;
                if(callbackMap.containsKey("hangup")){
                    ((IXHResultCallback)callbackMap.get("hangup")).success(null);
                    callbackMap.remove("hangup");
                }
                // After the hangup callback fires, every other pending callback (call, accept,
                // setupView) is discarded without being answered.
                callbackMap.clear();
            }
        });
    }

    @Override
    public void setRecorder(IXHRecorder recorder) {
        this.recorder = recorder;
    }
    @Override
    public void resetRecorder(IXHRecorder recorder){
        this.recorder = recorder;
        // Needs a pusher, which exists only after call or accept has run.
        pusher.resetRecorder(recorder);
    }
    public void sendMsgToFar(String msg){
        core.sendMsgToFar(msg);
    }

    @Override
    public void setAudioEnable(Boolean isEnable) {
        TextUtils2.logDebugObj("setDynamicAudioEnable ",isEnable,TAG);
        // The core takes 1 for enabled and 0 for disabled; a null Boolean throws on unboxing.
        core.setRuntimeAudioEnable(isEnable?1:0);
    }

    @Override
    public void setVideoEnable(Boolean isEnable) {
        TextUtils2.logDebugObj("setDynamicVideoEnable ",isEnable,TAG);
        core.setRuntimeVideoEnable(isEnable?1:0);
    }
    public void setContext(Context context){
        theContext = context.getApplicationContext();
    }

    @Override
    public void clear() {
        // Drops the singleton and all references; core and callbackMap become null, so any method
        // other than getInstance on this object fails afterwards.
        instance = null;
        if(voipP2PManagerListener!=null){
            voipP2PManagerListener = null;
        }
        core = null;
        callbackMap.clear();
        callbackMap = null;
        if(recorder!=null){
            recorder = null;
        }
        if(pusher!=null){
            pusher = null;
        }
    }
}
