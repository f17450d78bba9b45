/*
 * Runs a "super room": a live channel that may be paired with a chatroom, driven through the
 * shared core singleton, with the core's asynchronous events turned into result callbacks and
 * listener notifications. Each request method stores the caller's callback in callbackMap under a
 * string key, then sends a core request; the listeners registered in addListener look up that key
 * when the matching event arrives, complete the callback and remove it. Creating goes chatroom
 * creation, then super-room creation, then the channel id. Joining goes chatroom join (skipped for
 * 16-char ids), then startConnectChannel, then onJoinOK. Moving between audience and uploader is
 * serialized by isChanging, and currentState with currentCallback replays a request made while a
 * switch was pending. addListener must run before the room calls, because the core listeners are
 * registered only there and most events use the listener field without a null check.
 */
package com.selrobex.starrtcsdk.api;

import android.content.Context;

import com.selrobex.starrtcsdk.KeepMe;
import com.selrobex.starrtcsdk.apiInterface.IXHRealtimeDataSender;
import com.selrobex.starrtcsdk.apiInterface.IXHResultCallback;
import com.selrobex.starrtcsdk.apiInterface.IXHSuperRoomManager;
import com.selrobex.starrtcsdk.apiInterface.IXHSuperRoomManagerListener;
import com.selrobex.starrtcsdk.core.BusinessIndexUtils;
import com.selrobex.starrtcsdk.core.SelroBexCore;
import com.selrobex.starrtcsdk.core.im.listener.IStarIMChatroomListener;
import com.selrobex.starrtcsdk.core.im.listener.IStarLiveListener;
import com.selrobex.starrtcsdk.core.im.message.StarIMMessageBuilder;
import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;
import com.selrobex.starrtcsdk.core.live.StarAudioConfig;
import com.selrobex.starrtcsdk.core.live.StarLiveUserInfo;
import com.selrobex.starrtcsdk.core.player.IStarVideoCallback;
import com.selrobex.starrtcsdk.core.player.StarPlayer;
import com.selrobex.starrtcsdk.core.pusher.IVideoSrcChooser;
import com.selrobex.starrtcsdk.core.pusher.IXHRecorder;
import com.selrobex.starrtcsdk.core.pusher.StarVideoPusher;
import com.selrobex.starrtcsdk.core.utils.StarLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds one shared manager, reached through getInstance; its public fields are read and written by
 * request methods, core event callbacks and the two Timer threads.
 */
@KeepMe
public class XHSuperRoomManager implements IXHRealtimeDataSender,IXHSuperRoomManager,IVideoSrcChooser {
    public final String TAG = "XHSuperRoomManager";
    public static XHSuperRoomManager instance;

    /**
     * Creates the manager lazily on first use; clear() sets instance back to null, so the next
     * call builds a new manager with fresh maps and lists.
     */
    public static XHSuperRoomManager getInstance(){
        if(instance==null){
            instance =new XHSuperRoomManager();
        }
        return instance;
    }
    public IXHSuperRoomManagerListener superRoomManagerListener;
    /**
     * The application context, not the caller's context, is kept; pickUpMic later hands it to the
     * pusher it builds.
     */
    public void setContext(Context context){
        theContext = context.getApplicationContext();
    }
    public Context theContext;
    /**
     * Kept so that onChatroomCreateOK, which runs after the chatroom exists, can read the room
     * type and name for the second creation step.
     */
    public XHSuperRoomItem createInfo;
    /**
     * Either the 16-char channel id followed by the 16-char chatroom id, or the channel id alone;
     * it is also the key passed to BusinessIndexUtils for the core index.
     */
    public String theLiveID;
    public String theChannelID;
    public String theChatroomID;
    public SelroBexCore core;
    /**
     * Pending callbacks keyed by operation name, sometimes with a member id or message index
     * appended; a second request of the same kind made before the first completes overwrites the
     * stored callback.
     */
    public Map callbackMap;
    /**
     * Set as soon as a pick-up or creation starts and cleared as soon as a lay-down starts, so it
     * reflects the requested role before the switch completes.
     */
    public Boolean isUploader =false;
    /**
     * True from the start of a mic switch until its completion event or an error; both switch
     * methods return without acting while it is set.
     */
    public AtomicBoolean isChanging=new AtomicBoolean(false);
    /**
     * True when the room was joined with a 16-char id, so the channel is connected without a
     * chatroom.
     */
    public AtomicBoolean withoutChatroom=new AtomicBoolean(false);
    /**
     * 0 means the latest request was pickUpMic, 1 means layDownMic, -1 means none is waiting to be
     * replayed.
     */
    public int currentState = -1;
    public String lastError = "unknow error";
    public IXHResultCallback currentCallback;
    public XHConstants.XHRtcMediaTypeEnum mediaTypeEnum = XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO;
    public IXHRecorder recorder;
    public StarVideoPusher pusher;
    /**
     * Known uploaders in arrival order; in onAddUploader the entry at index 0 is attached as the
     * big video.
     */
    public ArrayList<StarLiveUserInfo> liveUserInfos;
    /**
     * Set by each mic switch; while true, every reported uploader is collected into tmpList and
     * the match check is rescheduled.
     */
    public Boolean needMatch=false;
    /**
     * User ids reported as uploaders since the last switch, compared against liveUserInfos by the
     * match timer.
     */
    public ArrayList tmpList = new ArrayList();
    public Timer matchTimer;
    public TimerTask matchTimerTask;
    /**
     * Online-count polling timer; cancelled and recreated on each channel connect and cancelled on
     * leave or on an unexpected stop.
     */
    public Timer onLineTimer;
    public TimerTask onLineTimerTask;

    public XHSuperRoomManager() {
        core = SelroBexCore.getInstance();
        callbackMap = new HashMap();
        liveUserInfos =new ArrayList();
    }

    @Override
    public void commandToAudience(String cmd){
        StarLog.d(TAG,"commandToAudience "+cmd);
        core.sendChatroomPrivateCodeMessage(cmd, 2200);
    }

    /**
     * Starts watching the channel through the core, then restarts online-count polling, so a
     * repeated connect leaves only one poller running.
     */
    final void startConnectChannel(){
        core.startWatching(BusinessIndexUtils.getIndex(theLiveID), theChannelID);
        // Cancelling the old timer first keeps several pollers from stacking up when the channel
        // is connected again.
        if(onLineTimer!=null) {
            onLineTimer.cancel();
            onLineTimerTask.cancel();
            onLineTimer=null;
            onLineTimerTask=null;
        }
        onLineTimer=new Timer();
        // polls the chatroom's online number every 5 s while a chatroom is attached
        onLineTimerTask = new TimerTask(){
            @Override
            public void run() {
                StarLog.d(TAG,"onLineTimer start!");
                if(theChatroomID!=null) {
                    SelroBexCore.getInstance().queryRoomOnlineNumber(theChatroomID);
                }else{
                    onLineTimer.cancel();
                    onLineTimerTask.cancel();
                    onLineTimer=null;
                    onLineTimerTask=null;
                }
            }
        };
        // The first poll runs after 1 s.
        onLineTimer.schedule(onLineTimerTask,1000,5000);
    }

    /**
     * Debounces the uploader check: each call cancels the previous task, so the check runs 500 ms
     * after the last reported uploader.
     */
    final void startMatchTimer() {
        if(matchTimer!=null) {
            matchTimer.cancel();
            matchTimer = null;
            matchTimerTask.cancel();
            matchTimerTask = null;
        }
        matchTimer = new Timer();
        // drops the known uploaders that were not reported again since the last mic change
        matchTimerTask = new TimerTask() {
            @Override
            public void run() {
                if(liveUserInfos.size()>0) {
                    // Walking backwards keeps remove(i) from shifting entries that have not been
                    // visited yet.
                    for (int i=liveUserInfos.size()-1;i>=0;i--) {
                        Boolean lost = true;
                        for (int j = 0; j < tmpList.size(); j++) {
                            if (liveUserInfos.get(i).userId.equals(tmpList.get(j))) {
                                lost = false;
                                break;
                            }
                        }
                        if(lost){
                            String memberID = ((StarLiveUserInfo) liveUserInfos.remove(i)).userId;
                            superRoomManagerListener.onActorLeft(theLiveID , memberID);
                        }
                    }
                }
                // Clearing the list and the flag stops later reports from being collected until
                // the next mic switch sets needMatch again.
                tmpList.clear();
                needMatch=false;
            }
        };
        matchTimer.schedule(matchTimerTask,500);
    }

    @Override
    public void addListener(IXHSuperRoomManagerListener listener){
        superRoomManagerListener = listener;

        core.removeLiveAndChatroomListener();
        core.addLiveMessageListener(new IStarLiveListener() {
            @Override
            public void onJoinOK(String memberId) {
                StarLog.d(TAG,"onJoinOK "+memberId +" uploader "+isUploader+" isChanging "+isChanging);
                if(isUploader) {
                    // During a switch, the user's own name is added to tmpList so the match timer
                    // does not drop the entry added to liveUserInfos below.
                    if(isChanging.get()){
                        tmpList.add(core.getUserName());
                    }
                    if(callbackMap.containsKey("pickUpMic")) {
                        ((IXHResultCallback) callbackMap.get("pickUpMic")).success(memberId);
                        callbackMap.remove("pickUpMic");
                        isChanging.set(false);
                        StarLog.d(TAG,"2isChanging:"+isChanging.get());
                        // A layDownMic made while the pick-up was pending left currentState at 1,
                        // so that lay-down now runs with its stored callback.
                        if(currentState == 1){
                            StarLog.d(TAG,"currentState no match ! now laydown.");
                            layDownMic(currentCallback);
                        }else{
                            currentState = -1;
                            currentCallback = null;
                        }
                    }else{
                        StarLog.d(TAG,"pickUpMic callback is null");
                    }
                    // The user is recorded as an uploader with the preview media type as its upId,
                    // and this happens whether or not a pickUpMic callback was waiting.
                    StarLiveUserInfo userInfo = new StarLiveUserInfo();
                    userInfo.upId = core.getPreviewMediaType();
                    userInfo.userId = core.getUserName();
                    liveUserInfos.add(userInfo);
                    superRoomManagerListener.onActorJoined(theLiveID , core.getUserName());
                }else{
                    if(callbackMap.containsKey("joinSuperRoom")) {
                        ((IXHResultCallback) callbackMap.get("joinSuperRoom")).success(theChannelID+theChatroomID);
                        callbackMap.remove("joinSuperRoom");
                        StarLog.d(TAG," remove joinSuperRoom callback");
                    }else{
                        StarLog.d(TAG,"joinSuperRoom callback is null");
                    }
                }
            }

            @Override
            public void onJoinFailed(String errMsg) {
                StarLog.e(TAG,"onJoinFailed "+errMsg);
                lastError = errMsg;
                if(isUploader) {
                    if(callbackMap.containsKey("pickUpMic")) {
                        ((IXHResultCallback) callbackMap.get("pickUpMic")).failed(errMsg);
                        callbackMap.remove("pickUpMic");
                    }
                    isChanging.set(false);
                }else{
                    if(callbackMap.containsKey("joinSuperRoom")) {
                        // With a chatroom joined, the join failure is reported only after the
                        // chatroom exit completes (see onChatroomStopOK). With no chatroom,
                        // the failure is reported at once.
                        if(theChatroomID!=null){
                            // the join failure is reported once the chatroom has been left
                            callbackMap.put("reportAfterExitChatroom",new IXHResultCallback(){
                                @Override
                                public void success(Object result) {
                                    StarLog.d(TAG," exit chatroom ok ! report join failed!");
                                    // The room ids are cleared only once the chatroom exit has
                                    // been confirmed.
                                    theChatroomID = null;
                                    theChannelID = null;
                                    theLiveID = null;
                                    if(callbackMap.containsKey("joinSuperRoom")) {
                                        ((IXHResultCallback) callbackMap.get("joinSuperRoom")).failed(errMsg);
                                        callbackMap.remove("joinSuperRoom");
                                        StarLog.d(TAG," remove joinSuperRoom callback");
                                    }
                                }

                                @Override
                                public void failed(String errMsg) {
                                    StarLog.e(TAG," exit chatroom failed");
                                }
                            });
                            StarLog.d(TAG," channel connect failed and exit chatroom");
                            core.quitChatRoom();
                        }else{
                            // No chatroom was joined, so only the channel and live ids need
                            // clearing before the failure is reported.
                            theChannelID = null;
                            theLiveID = null;
                            ((IXHResultCallback) callbackMap.get("joinSuperRoom")).failed(errMsg);
                            callbackMap.remove("joinSuperRoom");
                            StarLog.d(TAG," remove joinSuperRoom callback");
                        }
                    }
                }
                StarLog.d(TAG,"10isChanging:"+isChanging.get());
            }

            @Override
            public void onChannelClosed() {
                StarLog.d(TAG,"onChannelClosed ");
                superRoomManagerListener.onSuperRoomError(theLiveID , "Closed");
            }

            @Override
            public void onStopOK(int type) {
                StarLog.d(TAG,"onStopOK "+type);
                if(!isChanging.get()){
                    // Whichever of this event and onChatroomStopOK arrives second completes the
                    // leave: each one clears its own id and reports success only when the other id
                    // is already null.
                    if(callbackMap.containsKey("leaveSuperRoom")){
                        theChannelID = null;
                        if(theChatroomID==null) {
                            theLiveID = null;
                            ((IXHResultCallback) callbackMap.get("leaveSuperRoom")).success(null);
                            callbackMap.remove("leaveSuperRoom");
                            // The whole map is cleared after the leave succeeds, which drops any
                            // other callbacks still pending.
                            callbackMap.clear();
                        }
                    }else{
                        // A stop with no pending leave is treated as a disconnect: type 0 is
                        // reported as ERROR_VDN_DISCONNECTED and any other type as
                        // ERROR_SRC_DISCONNECTED.
                        StarLog.d(TAG,"error and stop!");
                        if(onLineTimer!=null) {
                            StarLog.d(TAG,"onLineTimer stop!");
                            onLineTimer.cancel();
                            onLineTimerTask.cancel();
                            onLineTimer=null;
                            onLineTimerTask=null;
                        }
                        if(type == 0){
                            superRoomManagerListener.onSuperRoomError(theLiveID , "ERROR_VDN_DISCONNECTED");
                        }else{
                            superRoomManagerListener.onSuperRoomError(theLiveID , "ERROR_SRC_DISCONNECTED");
                        }
                    }

                    // Runs in both non-switch cases, so the uploader list and lastError are reset
                    // after any leave or disconnect.
                    liveUserInfos.clear();
                    lastError = "unknow error";
                } else {
                    // While a switch is in progress, this stop is the end of layDownMic.
                    if (callbackMap.containsKey("layDownMic")) {
                        ((IXHResultCallback) callbackMap.get("layDownMic")).success(theChannelID + theChatroomID);
                        callbackMap.remove("layDownMic");
                    }
                    isChanging.set(false);
                    StarLog.d(TAG,"1isChanging:"+isChanging.get());
                    // A pickUpMic made while the lay-down was pending left currentState at 0, so
                    // that pick-up now runs with its stored callback.
                    if(currentState==0){
                        StarLog.d(TAG,"currentState no match ! now pickUp.");
                        pickUpMic(currentCallback);
                    }else{
                        currentState = -1;
                        currentCallback = null;
                    }
                }
            }

            @Override
            public void onNetworkBad() {
                StarLog.d(TAG,"onNetworkBad ");
            }

            @Override
            public void onMembersUpdated(int num) {
                StarLog.d(TAG,"onMemberUpdate ");
                superRoomManagerListener.onMembersUpdated(num);
            }

            @Override
            public void onActorLeave() {
                StarLog.d(TAG,"onActorLeave ");
            }

            @Override
            public void onError(String errMsg) {
                StarLog.e(TAG,"onError "+errMsg);
                if(callbackMap.containsKey("layDownMic")) {
                    ((IXHResultCallback) callbackMap.get("layDownMic")).failed(errMsg);
                    callbackMap.remove("layDownMic");
                }
                if(callbackMap.containsKey("pickUpMic")) {
                    ((IXHResultCallback) callbackMap.get("pickUpMic")).failed(errMsg);
                    callbackMap.remove("pickUpMic");
                }
                isChanging.set(false);
                superRoomManagerListener.onSuperRoomError(theLiveID , errMsg);
                StarLog.d(TAG,"8isChanging:"+isChanging.get());
            }

            @Override
            public void onPushRtmpOK(String pushID) {
                StarLog.d(TAG,"onPushRtmpOK "+pushID);
                if(callbackMap.containsKey("pushRtmp")) {
                    ((IXHResultCallback) callbackMap.get("pushRtmp")).success(pushID);
                    callbackMap.remove("pushRtmp");
                }
            }

            @Override
            public void onPushRtmpFailed(String errMsg) {
                StarLog.d(TAG,"onPushRtmpFailed "+errMsg);
                if(callbackMap.containsKey("pushRtmp")) {
                    ((IXHResultCallback) callbackMap.get("pushRtmp")).failed(errMsg);
                    callbackMap.remove("pushRtmp");
                }else{
                    onPushStreamError(errMsg);
                }
            }

            @Override
            public void onStopPushRtmpOK(String pushID) {
                StarLog.d(TAG,"onStopPushRtmpOK "+pushID);
                if(callbackMap.containsKey("stopPushRtmp")) {
                    ((IXHResultCallback) callbackMap.get("stopPushRtmp")).success(pushID);
                    callbackMap.remove("stopPushRtmp");
                }
            }

            @Override
            public void onStopPushRtmpFailed(String errMsg) {
                StarLog.d(TAG,"onStopPushRtmpFailed "+errMsg);
                if(callbackMap.containsKey("stopPushRtmp")) {
                    ((IXHResultCallback) callbackMap.get("stopPushRtmp")).failed(errMsg);
                    callbackMap.remove("stopPushRtmp");
                }
            }

            @Override
            public void onPushStreamError(String msg) {
                StarLog.e(TAG,"onPushStreamError "+msg);
                superRoomManagerListener.onPushStreamError(msg);
            }

            @Override
            public void onAddUploader(JSONObject jsonObject) {
                StarLog.d(TAG,"onAddUploader "+jsonObject.toString());
                try {
                    String userID = jsonObject.getString("userId");
                    int sdkIndex = jsonObject.getInt("upId");
                    // Right after a mic switch, each report also restarts the 500 ms match check.
                    if(needMatch){
                        tmpList.add(userID);
                        startMatchTimer();
                    }
                    for(int i = 0;i<liveUserInfos.size();i++){
                        if(liveUserInfos.get(i).userId.equals(userID)){
                            // attachPlayerView returns at once when the stored player is still
                            // null, so nothing is attached for a user who has no view yet.
                            attachPlayerView(userID,liveUserInfos.get(i).player , ((i==0)?true:false));
                            return;
                        }
                    }
                    StarLiveUserInfo userInfo = new StarLiveUserInfo();
                    userInfo.upId = sdkIndex;
                    userInfo.userId = userID;
                    liveUserInfos.add(userInfo);
                    superRoomManagerListener.onActorJoined(theLiveID , userID);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onRemoveUploader(JSONObject jsonObject) {
                StarLog.d(TAG,"onRemoveUploader "+jsonObject.toString());
                try {
                    String userID = jsonObject.getString("userId");
                    int sdkIndex = jsonObject.getInt("upId");
                    SelroBexCore.getInstance().liveRemoveUploader(BusinessIndexUtils.getIndex(theLiveID), userID,sdkIndex);
                    for(int i = 0;i<liveUserInfos.size();i++){
                        if(liveUserInfos.get(i).userId.equals(userID)){
                            liveUserInfos.remove(i);
                        }
                    }
                    superRoomManagerListener.onActorLeft(theLiveID , userID);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onInitComplete(boolean complete, String memberId) {
                StarLog.d(TAG,"initComplete "+complete+memberId);
                if (isChanging.get()) {
                    if (complete) {
                        core.startStream(BusinessIndexUtils.getIndex(theLiveID), theChannelID);
                    } else {
                        isChanging.set(false);
                        StarLog.d(TAG,"12isChanging:"+isChanging.get());
                        superRoomManagerListener.onSuperRoomError(theLiveID , "INIT LIVE ERROR ON CHAGE TO UPLOADER");
                    }
                } else {
                    if (complete) {
                        if(withoutChatroom.get()){
                            startConnectChannel();
                        }else {
                            core.joinChatRoom(theChatroomID);
                        }
                    } else {
                        if (callbackMap.containsKey("pickUpMic")) {
                            ((IXHResultCallback) callbackMap.get("pickUpMic")).failed(memberId);
                            callbackMap.remove("pickUpMic");
                        }
                    }
                }
            }

            @Override
            public void onCreateChannelComplete(boolean complete, String memberId) {
                StarLog.d(TAG,"createChannelComplete "+complete+memberId);
                if (complete) {
                    theChannelID = memberId;
                    if (!callbackMap.containsKey("createLive")) {
                        return;
                    }
                    IXHResultCallback callback = (IXHResultCallback) callbackMap.get("createLive");
                    theLiveID = theChannelID+theChatroomID;
                    callback.success(theLiveID);
                    callbackMap.remove("createLive");
                } else {
                    if (!callbackMap.containsKey("createLive")) {
                        return;
                    }
                    ((IXHResultCallback) callbackMap.get("createLive")).failed(memberId);
                    callbackMap.remove("createLive");
                }
            }

            @Override
            public void onRevRealtimeData(byte[] content, String senderId) {
                StarLog.d(TAG,"onRevRealtimeData "+content+senderId);
                superRoomManagerListener.onReceiveRealtimeData(content, senderId);
            }
        });
        core.addChatroomListener(new IStarIMChatroomListener() {
            @Override
            public void onChatRoomErr(String errMsg) {
                StarLog.e(TAG,"chatRoomErr "+errMsg);
                superRoomManagerListener.onSuperRoomError(theLiveID , errMsg);
            }

            @Override
            public void onChatroomJoinOK(String chatroomId, int OnlineNum) {
                StarLog.d(TAG,"chatroomJoinOK "+chatroomId);
                startConnectChannel();
            }

            @Override
            public void onChatroomJoinFailed(String chatroomId, String errMsg) {
                StarLog.e(TAG,"chatroomJoinFailed "+errMsg);
                lastError = errMsg;
                if(callbackMap.containsKey("joinSuperRoom")) {
                    theChatroomID = null;
                    theChannelID = null;
                    theLiveID = null;
                    ((IXHResultCallback) callbackMap.get("joinSuperRoom")).failed(errMsg);
                    callbackMap.remove("joinSuperRoom");
                    StarLog.d(TAG," remove joinSuperRoom callback");
                }
            }

            @Override
            public void onChatroomStopOK() {
                StarLog.d(TAG,"chatroomStopOK "+this);
                if(callbackMap.containsKey("reportAfterExitChatroom")) {
                    ((IXHResultCallback) callbackMap.get("reportAfterExitChatroom")).success(null);
                    callbackMap.remove("reportAfterExitChatroom");
                    StarLog.d(TAG," exit chatroom ok!");
                }else{
                    theChatroomID = null;
                    if(theChannelID==null && callbackMap.containsKey("leaveSuperRoom")){
                        ((IXHResultCallback) callbackMap.get("leaveSuperRoom")).success(null);
                        callbackMap.remove("leaveSuperRoom");
                        callbackMap.clear();
                    }
                }
            }

            @Override
            public void onChatroomStopFailed(String roomID) {

            }

            @Override
            public void onRevControlMessage(String notice, int type) {
                StarLog.d(TAG,"revControlMessage "+notice+type);
                // 2200 is the command sent by commandToAudience: uploaders lay down the mic
                if(type==2200 && isUploader){
                    StarLog.d(TAG,"6isChanging:"+isChanging.get());
                    // The empty callback is stored under "layDownMic", so the result of this
                    // forced lay-down is dropped.
                    layDownMic(new IXHResultCallback() {
                        @Override
                        public void success(Object result) {

                        }

                        @Override
                        public void failed(String errMsg) {

                        }
                    });
                    superRoomManagerListener.onCommandToStopPlay(theLiveID);
                }
            }

            @Override
            public void onChatroomKickedOut() {
                StarLog.d(TAG,"chatroomKickedOut ");
                leaveSuperRoom(new IXHResultCallback() {
                    @Override
                    public void success(Object result) {
                        superRoomManagerListener.onSelfKicked();
                    }
                    @Override
                    public void failed(String errMsg) {
                        StarLog.e(TAG,"chatroomKickedOut failed "+errMsg);
                    }
                });
            }

            @Override
            public void onChatroomGetNewMsg(XHIMMessage message) {
                StarLog.d(TAG,"chatroomGetNewMsg "+message.contentData);
                superRoomManagerListener.onReceivedMessage(message);
            }

            @Override
            public void onChatroomGetNewPrivateMsg(XHIMMessage message) {
                StarLog.d(TAG,"chatroomGetNewPrivateMsg "+message.contentData);
                superRoomManagerListener.onReceivePrivateMessage(message);
            }

            @Override
            public void onChatroomKickOutFailed(String chatroomId, String errMsg) {
                StarLog.e(TAG,"chatroomKickOutFailed "+chatroomId+errMsg);
                String key = "kickMember"+chatroomId;
                if(callbackMap.containsKey(key)) {
                    ((IXHResultCallback) callbackMap.get(key)).failed(errMsg);
                    callbackMap.remove(key);
                }
            }

            @Override
            public void onChatroomBanToSendMsgFailed(String chatRoomId, int reason, String err) {
                StarLog.e(TAG,"chatroomBanToSendMsgFailed "+chatRoomId+","+reason);
                String key = "muteMembers"+chatRoomId;
                if(callbackMap.containsKey(key)) {
                    ((IXHResultCallback) callbackMap.get(key)).failed(err);
                    callbackMap.remove(key);
                }
            }

            @Override
            public void onChatroomBanToSendMsgOK(String chatRoomId, int time) {
                StarLog.d(TAG,"chatroomBanToSendMsgOK "+chatRoomId+","+time);
                String key = "muteMembers"+chatRoomId;
                if(callbackMap.containsKey(key)) {
                    ((IXHResultCallback) callbackMap.get(key)).success(time);
                    callbackMap.remove(key);
                }
            }

            @Override
            public void onChatroomDeleteFailed(String chatRoomId, String errMsg) {

            }

            @Override
            public void onSendMessageSuccess(int reason) {
                StarLog.d(TAG,"sendMessageSuccess "+reason);
                String key = "sendMessage"+reason;
                if(callbackMap.containsKey(key)) {
                    ((IXHResultCallback) callbackMap.get(key)).success(reason);
                    callbackMap.remove(key);
                }
            }

            @Override
            public void onSendMessageFailed(int reason) {
                StarLog.e(TAG,"sendMessageFailed "+reason);
                String key = "sendMessage"+reason;
                if(callbackMap.containsKey(key)) {
                    ((IXHResultCallback) callbackMap.get(key)).failed(reason+"");
                    callbackMap.remove(key);
                }
            }

            @Override
            public void onChatroomSendMsgBanned(int reason) {
                StarLog.d(TAG,"chatroomSendMsgBanned "+reason);
                superRoomManagerListener.onSelfMuted(reason);
            }

            @Override
            public void onChatroomKickOutOK(String memberId) {
                StarLog.d(TAG,"chatroomKickOutOK "+memberId);
                String key = "kickMember"+memberId;
                if(callbackMap.containsKey(key)) {
                    ((IXHResultCallback) callbackMap.get(key)).success(memberId);
                    callbackMap.remove(key);
                }
            }

            @Override
            public void onChatroomDeleteOK(String requestId) {}

            @Override
            public void onGetRoomOnlineNumber(String roomID, int onlineNum) {
                StarLog.d(TAG,"getRoomOnlineNumber "+roomID+onlineNum);
                if(superRoomManagerListener!=null && roomID.equals(theChatroomID)) {
                    superRoomManagerListener.onMembersUpdated(onlineNum);
                }
            }

            @Override
            public void onChatroomCreateFailed(String errMsg) {
                StarLog.e(TAG,"chatroomCreateFailed "+errMsg);
                if(callbackMap.containsKey("createLive")) {
                    ((IXHResultCallback) callbackMap.get("createLive")).failed(errMsg);
                    callbackMap.remove("createLive");
                }
            }

            @Override
            public void onChatroomCreateOK(String chatroomId, int RoomCreateTime) {
                StarLog.d(TAG,"chatroomCreateOK "+chatroomId);
                theChatroomID = chatroomId;
                core.createSuperRoom(theChatroomID,createInfo.getSuperRoomType(), 0,createInfo.getSuperRoomName());
            }
        });
    }

    @Override
    public void layDownMic(IXHResultCallback callback) {
        StarLog.d(TAG,"layDownMic ");
        currentState = 1;
        currentCallback = callback;
        if(isChanging.get()) {
            StarLog.d(TAG,"layDownMic busy!");
            return;
        }
        if(!isUploader) {
            StarLog.d(TAG,"layDownMic is woking!");
            return;
        }
        isUploader = false;
        isChanging.set(true);
        StarLog.d(TAG,"4isChanging:"+isChanging.get());
        needMatch = true;
        // With a null callback nothing is stored, so the finished lay-down is reported to no one.
        if(callback!=null){
            callbackMap.put("layDownMic", callback);
        }
        core.stopLiveUpload(BusinessIndexUtils.getIndex(theLiveID));
    }

    @Override
    public void changeToBig(String userID) {
        StarLog.d(TAG,"changeToBig ");
        for(int x = 0;x<liveUserInfos.size();x++) {
            if (liveUserInfos.get(x).userId.equals(userID)) {
                core.setBigVideo(BusinessIndexUtils.getIndex(theLiveID), liveUserInfos.get(x).upId);
            }
        }
    }

    @Override
    public void changeToSmall(String userID) {
        StarLog.d(TAG,"changeToSmall ");
        for(int x = 0;x<liveUserInfos.size();x++) {
            if (liveUserInfos.get(x).userId.equals(userID)) {
                core.setSmallVideo(BusinessIndexUtils.getIndex(theLiveID), liveUserInfos.get(x).upId);
            }
        }
    }

    @Override
    public void switchCamera(int cameraID){
        core.getInstance().switchCamera(cameraID);
    }

    @Override
    public void switchCamera(){
        core.getInstance().switchCamera();
    }

    @Override
    public void setAudioEnable(Boolean enable) {
        StarLog.d(TAG,"setDynamicAudioEnable "+enable);
        // The core takes 1 for enabled and 0 for disabled.
        core.setRuntimeAudioEnable(enable?1:0);
    }

    @Override
    public void setVideoEnable(Boolean enable) {
        StarLog.d(TAG,"setDynamicVideoEnable "+enable);
        core.setRuntimeVideoEnable(enable?1:0);
    }

    @Override
    public void attachPlayerView(String userID, StarPlayer starPlayer,Boolean big) {
        StarLog.d(TAG,"attachPlayerView "+userID+" isBig="+big);
        if(userID.isEmpty() || starPlayer==null){
            return;
        }

        starPlayer.addCallback(new IStarVideoCallback() {
            @Override
            public void onCreated() {
                for(int i = 0;i<liveUserInfos.size();i++) {
                    if(userID.equals(liveUserInfos.get(i).userId)) {
                        liveUserInfos.get(i).player = starPlayer;
                        core.addLiveUserPlayer(BusinessIndexUtils.getIndex(theLiveID), starPlayer, userID,liveUserInfos.get(i).upId);
                        // The big or small choice is fixed when attachPlayerView is called, not
                        // when the view is created.
                        if(big) {
                            core.setBigVideo(BusinessIndexUtils.getIndex(theLiveID), liveUserInfos.get(i).upId);
                        }else {
                            core.setSmallVideo(BusinessIndexUtils.getIndex(theLiveID), liveUserInfos.get(i).upId);
                        }
                        break;
                    }
                }
            }

            @Override
            public void onError(int height) {

            }
        });
    }

    @Override
    public void clear() {
        instance = null;
        if(superRoomManagerListener !=null){
            superRoomManagerListener = null;
        }
        if(core != null){
            core.removeLiveAndChatroomListener();
            core = null;
        }
        callbackMap.clear();
        callbackMap = null;
        liveUserInfos.clear();
        liveUserInfos = null;
        if(recorder != null){
            recorder = null;
        }
        if(pusher != null){
            pusher = null;
        }
    }

    @Override
    public void createSuperRoom(XHSuperRoomItem superRoom,IXHResultCallback callback) {
        StarLog.d(TAG,"createLive "+superRoom.getSuperRoomName());
        isUploader = true;
        createInfo = superRoom;
        if(callback!=null){
            callbackMap.put("createLive", callback);
        }
        XHConstants.XHChatroomType chatroomType = XHConstants.XHChatroomType.XHChatroomTypePublic;
        switch (superRoom.getSuperRoomType()){
            case XHSuperRoomTypeLoginPublic:
            case XHSuperRoomTypeLoginSpecify:
                chatroomType = XHConstants.XHChatroomType.XHChatroomTypeLogin;
                break;
            case XHSuperRoomTypeGlobalPublic:
                chatroomType = XHConstants.XHChatroomType.XHChatroomTypePublic;
                break;
            default:
                break;
        }
        core.createChatRoom(superRoom.getSuperRoomName(),chatroomType.ordinal());
    }

    @Override
    public void joinSuperRoom(String liveID, IXHResultCallback callback) {
        StarLog.d(TAG,"joinSuperRoom "+liveID);
        // a 32-char live id is the 16-char channel id followed by the 16-char chatroom id
        if(liveID.length()==32) {
            theLiveID = liveID;
            theChannelID = liveID.substring(0, 16);
            theChatroomID = liveID.substring(16, 32);
            withoutChatroom.set(false);
            StarLog.d(TAG,"joinSuperRoom "+theChannelID+"|"+theChatroomID);
        }else if(liveID.length()==16){
            theLiveID = liveID;
            theChannelID = liveID;
            theChatroomID = null;
            withoutChatroom.set(true);
            StarLog.d(TAG,"joinSuperRoom "+theChannelID+"|"+theChatroomID);
        }else {
            // Any other length is rejected at once, and no state or callback is stored.
            callback.failed("liveID invalid");
            return;
        }
        isUploader = false;
        StarLog.d(TAG," add joinSuperRoom callback");
        if(callback!=null){
            callbackMap.put("joinSuperRoom", callback);
        }
        if(withoutChatroom.get()){
            startConnectChannel();
        }else {
            core.joinChatRoom(theChatroomID);
        }
    }

    @Override
    public void leaveSuperRoom(IXHResultCallback callback) {
        StarLog.d(TAG,"leaveSuperRoom "+theLiveID);
        if(theLiveID==null){
            callback.success(null);
            return;
        }
        if(isUploader) {
            StarLog.e(TAG,"You must call 'layDownMic' before 'leaveSuperRoom'!");
            callback.failed("You must call 'layDownMic' before 'leaveSuperRoom'!");
            return;
        }
        if(onLineTimer!=null) {
            StarLog.d(TAG,"onLineTimer stop!");
            onLineTimer.cancel();
            onLineTimerTask.cancel();
            onLineTimer=null;
            onLineTimerTask=null;
        }
        if(callback!=null){
            callbackMap.put("leaveSuperRoom", callback);
        }
        if(withoutChatroom.get()) {
            core.stopLive(BusinessIndexUtils.getIndex(theLiveID), pusher);
        }else{
            core.stopLive(BusinessIndexUtils.getIndex(theLiveID), pusher);
            core.quitChatRoom();
        }
        // The index for this live id is removed right after the stop requests are issued, before
        // their events arrive.
        BusinessIndexUtils.removeIndex(theLiveID);
    }

    @Override
    public void pickUpMic(IXHResultCallback callback) {
        if(recorder==null){
            StarLog.e(TAG,"pickUpMic error: recorder is null");
            return;
        }
        StarLog.d(TAG,"pickUpMic ");
        currentState = 0;
        currentCallback = callback;
        // A busy or already-uploading state returns without calling the callback; a busy request
        // is replayed when the pending lay-down completes.
        if(isChanging.get()) {
            StarLog.d(TAG,"pickUpMic busy!");
            return;
        }
        if(isUploader) {
            StarLog.d(TAG,"pickUpMic is woking!");
            return;
        }
        isUploader = true;
        isChanging.set(true);
        StarLog.d(TAG,"3isChanging:"+isChanging.get());
        needMatch = true;
        StarLog.d(TAG,"pickUpMic "+theLiveID);
        if(callback!=null){
            callbackMap.put("pickUpMic", callback);
        }
        // Global media settings are applied before the pusher is built with the same media type.
        core.doGlobalSetting(mediaTypeEnum);
        pusher = new StarVideoPusher(theContext, new StarAudioConfig(SelroBexCore.audioBitRate), SelroBexCore.cropTypeEnum, "PUSHER_TYPE_LIVE", mediaTypeEnum, BusinessIndexUtils.getIndex(theLiveID));
        pusher.setRecorder(recorder);
        core.setLivePusher(pusher);
    }

    @Override
    public XHIMMessage sendMessage(String content,IXHResultCallback callback) {
        StarLog.d(TAG,"sendMessage "+content);
        if(callback != null){
            callbackMap.put("sendMessage"+StarIMMessageBuilder.nextMsgIndex, callback);
        }
        XHIMMessage message = core.sendChatroomTextMessage(theChatroomID, theChatroomID, content);
        return message;
    }
    @Override
    public XHIMMessage sendPrivateMessage(String content,String targetID, IXHResultCallback callback) {
        StarLog.d(TAG,"sendPrivateMessage "+content);
        if(callback != null){
            callbackMap.put("sendMessage"+StarIMMessageBuilder.nextMsgIndex, callback);
        }
        XHIMMessage message = core.sendChatroomPrivateTextMessage(targetID, content);
        return message;

    }
    @Override
    public void kickMember(String memberID,IXHResultCallback callback) {
        StarLog.d(TAG,"kickMember "+theChatroomID+","+memberID);
        if(callback != null){
            callbackMap.put("kickMember"+memberID, callback);
        }
        core.kickOutUser(memberID);
    }
    @Override
    public void muteMember(String memberID,int mutedSec,IXHResultCallback callback) {
        StarLog.d(TAG,"muteMember "+theChatroomID+","+memberID+","+mutedSec);

        if(callback != null){
            callbackMap.put("muteMembers"+memberID, callback);
        }
        core.banToSendMessage(memberID,mutedSec);
    }
    @Override
    public void unMuteMember(String memberID,IXHResultCallback callback) {
        StarLog.d(TAG,"unMuteMember "+theChatroomID+","+memberID);
        if(callback != null){
            callbackMap.put("unMuteMember"+memberID, callback);
        }
    }

    @Override
    public void queryList(String keys,String values,IXHResultCallback callback) {
        StarLog.d(TAG,"queryList ");
        core.queryList(keys, values, callback);
    }
    @Override
    public void saveToList(String listName,int order,String keys,String values,IXHResultCallback callback) {
        StarLog.d(TAG,"saveToList ");
        String theChannelID = keys.substring(16);
        core.saveToChatroomList(listName, order, theChannelID, values, callback);
    }


    @Override
    public void setRecorder(IXHRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void resetRecorder(IXHRecorder recorder) {
        this.recorder = recorder;
        pusher.resetRecorder(this.recorder);
    }

    @Override
    public void setRtcMediaType(XHConstants.XHRtcMediaTypeEnum mediaType) {
        mediaTypeEnum = mediaType;
    }

    @Override
    public void pushRtmp(String url,IXHResultCallback callback) {
        StarLog.d(TAG,"pushRtmp "+url);
        if(callback != null){
            callbackMap.put("pushRtmp", callback);
        }
        core.pushRtmp(url);
    }
    @Override
    public void stopPushRtmp(IXHResultCallback callback) {
        StarLog.d(TAG,"stopPushRtmp ");
        if(callback != null){
            callbackMap.put("stopPushRtmp", callback);
        }
        core.stopPushRtmp();
    }

    @Override
    public void sendRealtimeData(byte[] data) {
        core.interface_insertRealtimeData(BusinessIndexUtils.getIndex(theLiveID),data,data.length);
    }
}
