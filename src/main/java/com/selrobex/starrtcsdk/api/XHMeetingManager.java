/*
 * Runs one meeting session that pairs an IM chatroom with a live media channel, behind an
 * asynchronous API whose results come back through callbacks. Most public calls store an
 * IXHResultCallback in callbackMap under an operation key, some with a member ID or message index
 * appended, and then ask the shared SelroBexCore to act. Two listener objects, registered by
 * addListener, receive the core's events, find the matching stored callback, fire it and remove
 * it. Creating a meeting creates the chatroom first and then the channel, and reports channel ID
 * plus chatroom ID as the meeting ID. Joining splits that ID, builds a pusher from the recorder,
 * and either joins the chatroom before starting the stream or starts the stream directly. Leaving
 * stops the live stream and quits the chatroom, and the leave callback fires only after both
 * theChannelID and theChatroomID have been cleared.
 */
package com.selrobex.starrtcsdk.api;

import android.content.Context;

import com.selrobex.starrtcsdk.KeepMe;
import com.selrobex.starrtcsdk.apiInterface.IXHMeetingManager;
import com.selrobex.starrtcsdk.apiInterface.IXHMeetingManagerListener;
import com.selrobex.starrtcsdk.apiInterface.IXHRealtimeDataSender;
import com.selrobex.starrtcsdk.apiInterface.IXHResultCallback;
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

import app.util.TextUtils2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Instances come from getInstance. Its public fields hold the state of one meeting at a time, and
 * the anonymous listeners below read and write those fields directly.
 */
@KeepMe
public class XHMeetingManager implements IXHMeetingManager, IXHRealtimeDataSender, IVideoSrcChooser {
    /**
     * Created on the first getInstance call; clear() sets it back to null so the next getInstance
     * builds a new manager.
     */
    public static XHMeetingManager instance;
    /**
     * Set by addListener. The event handlers below call it directly, so it must be set before a
     * meeting is created or joined.
     */
    public IXHMeetingManagerListener meetingManagerListener;
    /**
     * Set by onCreateChannelComplete or by joinMeeting. onStopOK clears it during a leave, and
     * that is one of the two conditions for reporting the leave as complete.
     */
    public String theChannelID;
    /**
     * Set by onChatroomCreateOK or by joinMeeting, and null for a channel-only meeting.
     * onChatroomStopOK clears it, which is the other leave condition.
     */
    public String theChatroomID;
    /**
     * Either a bare 16-character channel ID or a 32-character channel ID followed by chatroom ID.
     * It is also the key passed to BusinessIndexUtils.getIndex for every core call that needs this
     * meeting's index.
     */
    public String theMeetingID;
    /**
     * Saved by createMeeting so that onChatroomCreateOK can pass its type and name on to channel
     * creation.
     */
    public XHMeetingItem createInfo;
    /**
     * Passed to the StarVideoPusher built in joinMeeting, so setContext must be called before
     * joining.
     */
    public Context theContext;
    public static String TAG = "XHMeetingManager";
    /**
     * Rebuilt on every joinMeeting. leaveMeeting hands it to stopLive, and resetRecorder calls
     * into it.
     */
    public StarVideoPusher pusher;
    /**
     * joinMeeting returns early while this is null, so setRecorder must come first.
     */
    public IXHRecorder recorder;
    /**
     * True for a channel-only meeting. It decides whether onInitComplete joins a chatroom and
     * whether leaveMeeting quits one.
     */
    public AtomicBoolean withoutChatroom = new AtomicBoolean(false);;
    /**
     * Holds the last join failure text and is reset to "unknow error" in onStopOK.
     */
    public String lastError = "unknow error";
    /**
     * Read only in joinMeeting, both for the core's global settings and for the new pusher.
     */
    public XHConstants.XHRtcMediaTypeEnum mediaTypeEnum = XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO;

    public SelroBexCore core = SelroBexCore.getInstance();

    /**
     * Pending callbacks. Fixed keys are "createMeeting", "joinMeeting", "leaveMeeting", "pushRtmp"
     * and "stopPushRtmp"; suffixed keys are "kickMember"/"muteMembers"/"unMuteMember" plus member
     * ID and "sendMessage" plus message index. Storing a callback under a key already in use
     * replaces the older one, and each handler removes its entry once fired, so a repeated event
     * finds nothing.
     */
    public Map callbackMap = new HashMap();

    /**
     * Polls the chatroom's online count while connected. It is started in startConnectChannel and
     * cancelled on leave or on an unexpected stop; the task field is always set and cleared
     * together with it.
     */
    public Timer onLineTimer;
    public TimerTask onLineTimerTask;

    /**
     * Holds one StarLiveUserInfo per participant (user ID, upload ID, player), used to turn a user
     * ID into the upId the core's video calls need. Entries are cast on every read.
     */
    public ArrayList meetingUserInfos = new ArrayList();

    public static XHMeetingManager getInstance() {
        if (instance == null) {
            instance = new XHMeetingManager();
        }
        return instance;
    }

    //监听
    private IStarLiveListener liveListener = new IStarLiveListener() {
        @Override
        public void onCreateChannelComplete(boolean isOK, String channelID) {
            StarLog.d(TAG,"createChannelComplete "+isOK+channelID);
            if(isOK) {
                theChannelID = channelID;
                if (callbackMap.containsKey("createMeeting")) {
                    IXHResultCallback callback = (IXHResultCallback) callbackMap.get("createMeeting");
                    theMeetingID = theChannelID+theChatroomID;
                    callback.success(theMeetingID);
                }else{
                    return;
                }
            }else{
                if (callbackMap.containsKey("createMeeting")) {
                    IXHResultCallback callback = (IXHResultCallback) callbackMap.get("createMeeting");
                    callback.failed(channelID);
                }else{
                    return;
                }
            }
            callbackMap.remove("createMeeting");
        }

        @Override
        public void onInitComplete(boolean isOK, String error) {
            StarLog.d(TAG, "initComplete " + isOK + error);
            if(isOK) {
                if(withoutChatroom.get()){
                    startConnectChannel();
                }else{
                    core.joinChatRoom(theChatroomID);
                }
            }else{
                leaveMeeting(theMeetingID, new IXHResultCallback() {
                    @Override
                    public void success(Object data) {
                        if (callbackMap.containsKey("joinMeeting")) {
                            IXHResultCallback callback = (IXHResultCallback) callbackMap.get("joinMeeting");
                            callback.failed(error);
                            callbackMap.remove("joinMeeting");
                        }
                    }

                    @Override
                    public void failed(String errMsg) {
                        StarLog.e(TAG, "initComplete "+isOK+error+" and stop failed " + errMsg);
                    }
                });
            }
        }

        @Override
        public void onJoinOK(String data) {
            TextUtils2.logDebugStr("onJoinOK ", data, TAG);
            if(callbackMap.containsKey("joinMeeting")){
                IXHResultCallback callback = (IXHResultCallback) callbackMap.get("joinMeeting");
                callback.success(data);
                callbackMap.remove("joinMeeting");
            }

            StarLiveUserInfo info = new StarLiveUserInfo();
            info.upId = core.getPreviewMediaType();
            info.userId = core.getUserName();
            meetingUserInfos.add(info);
            meetingManagerListener.onJoined(theMeetingID, core.getUserName());
        }

        @Override
        public void onJoinFailed(String error) {
            TextUtils2.logDebugStr("onJoinFailed ", error, TAG);
            lastError = error;
            leaveMeeting(theMeetingID, new IXHResultCallback() {
                @Override
                public void success(Object data) {
                    if(callbackMap.containsKey("joinMeeting")){
                        IXHResultCallback callback = (IXHResultCallback) callbackMap.get("joinMeeting");
                        callback.failed(error);
                        callbackMap.remove("joinMeeting");
                    }
                }

                @Override
                public void failed(String errMsg) {
                    StarLog.e(TAG, "onJoinFailed "+error+" and stop failed " + errMsg);
                }
            });
        }

        @Override
        public void onAddUploader(JSONObject data) {
            StarLog.d(TAG,"onAddUploader "+data.toString());
            try {
                String userId = data.getString("userId");
                int upId = data.getInt("upId");
                StarLiveUserInfo info = new StarLiveUserInfo();
                info.upId = upId;
                info.userId = userId;
                meetingUserInfos.add(info);
                meetingManagerListener.onJoined(theMeetingID, userId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onRemoveUploader(JSONObject data) {
            StarLog.d(TAG,"onRemoveUploader "+data.toString());
            try {
                String userId = data.getString("userId");
                int upId = data.getInt("upId");
                SelroBexCore.getInstance().liveRemoveUploader(BusinessIndexUtils.getIndex(theMeetingID), userId, upId);
                for (int i = 0; i < meetingUserInfos.size(); i++) {
                    if(((StarLiveUserInfo)meetingUserInfos.get(i)).userId.equals(userId)){
                        meetingUserInfos.remove(i);
                    }
                }
                meetingManagerListener.onLeft(theMeetingID, userId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onChannelClosed() {
            StarLog.d(TAG,"onChannelClosed ");
            leaveMeeting(theMeetingID, new IXHResultCallback() {
                @Override
                public void success(Object data) {
                    meetingManagerListener.onMeetingError(theMeetingID, "会议关闭");
                }

                @Override
                public void failed(String errMsg) {
                    TextUtils2.logErrorStr("onChannelClosed and stop failed " , errMsg, TAG);
                }
            });
        }

        @Override
        public void onMembersUpdated(int userNum) {
            StarLog.d(TAG, "onChannelClosed ");
            meetingManagerListener.onMembersUpdated(userNum);
        }

        @Override
        public void onNetworkBad() {
            StarLog.d(TAG,"onNetworkBad ");
        }

        @Override
        public void onActorLeave() {
            StarLog.d(TAG, "onActorLeave ");
        }

        @Override
        public void onStopOK(int code) {
            StarLog.d(TAG, "onStopOK ");
            if(callbackMap.containsKey("leaveMeeting")) {
                theChannelID = null;
                if(theChatroomID == null) {
                    IXHResultCallback callback = (IXHResultCallback) callbackMap.get("leaveMeeting");
                    callback.success(null);
                    callbackMap.remove("leaveMeeting");
                    // Clearing after the remove drops every other pending callback, such as
                    // unanswered send or kick ones, without firing them.
                    callbackMap.clear();
                }
            }else{
                if(onLineTimer != null) {
                    onLineTimer.cancel();
                    onLineTimerTask.cancel();
                    onLineTimer = null;
                    onLineTimerTask = null;
                }
                if(code == 0){
                    meetingManagerListener.onMeetingError(theMeetingID, "ERROR_VDN_DISCONNECTED");
                }else{
                    meetingManagerListener.onMeetingError(theMeetingID, "ERROR_SRC_DISCONNECTED");
                }
            }
            lastError = "unknow error";
            meetingUserInfos.clear();
        }

        @Override
        public void onError(String errStr) {
            TextUtils2.logErrorStr("onError ", errStr, TAG);
            leaveMeeting(theMeetingID, new IXHResultCallback() {
                @Override
                public void success(Object data) {
                    meetingManagerListener.onMeetingError(theMeetingID, errStr);
                }

                @Override
                public void failed(String errMsg) {
                    StarLog.e(TAG, "onError "+errStr+" and stop failed " + errMsg);
                }
            });
        }

        @Override
        public void onRevRealtimeData(byte[] data,String channelOrUserId) {
            StarLog.d(TAG,"onRevRealtimeData "+data+channelOrUserId);
            meetingManagerListener.onReceiveRealtimeData(data,channelOrUserId);
        }

        @Override
        public void onPushRtmpOK(String errStr) {
            TextUtils2.logDebugStr("onPushRtmpOK ", errStr, TAG);
            if(callbackMap.containsKey("pushRtmp")){
                IXHResultCallback callback = (IXHResultCallback) callbackMap.get("pushRtmp");
                callback.success(errStr);
                callbackMap.remove("pushRtmp");
            }
        }

        @Override
        public void onPushRtmpFailed(String error) {
            TextUtils2.logDebugStr("onPushRtmpFailed ", error, TAG);
            if(callbackMap.containsKey("pushRtmp")){
                IXHResultCallback callback = (IXHResultCallback) callbackMap.get("pushRtmp");
                callback.failed(error);
                callbackMap.remove("pushRtmp");
            }else {
                onPushStreamError(error);
            }
        }

        @Override
        public void onStopPushRtmpOK(String NewURL) {
            TextUtils2.logDebugStr("onStopPushRtmpOK ", NewURL, TAG);
            if(callbackMap.containsKey("stopPushRtmp")){
                IXHResultCallback callback = (IXHResultCallback) callbackMap.get("stopPushRtmp");
                callback.success(NewURL);
                callbackMap.remove("stopPushRtmp");
            }
        }

        @Override
        public void onStopPushRtmpFailed(String error) {
            TextUtils2.logDebugStr("onStopPushRtmpFailed ", error, TAG);
            if(callbackMap.containsKey("stopPushRtmp")){
                IXHResultCallback callback = (IXHResultCallback) callbackMap.get("stopPushRtmp");
                callback.failed(error);
                callbackMap.remove("stopPushRtmp");
            }
        }

        @Override
        public void onPushStreamError(String NewURL) {
            TextUtils2.logErrorStr("onPushStreamError ", NewURL, TAG);
            meetingManagerListener.onPushStreamError(NewURL);
        }
    };

    /**
     * Receives chatroom events from the core once addListener has registered it.
     */
    private IStarIMChatroomListener chatroomListener = new IStarIMChatroomListener() {
        @Override
        public void onChatroomCreateOK(String roomID,int userCount) {
            TextUtils2.logDebugStr("chatroomCreateOK ", roomID, TAG);
            theChatroomID = roomID;
            core.createMeeting(roomID, createInfo.getMeetingType(), 0,createInfo.getMeetingName());
        }

        @Override
        public void onChatroomCreateFailed(String error) {
            TextUtils2.logErrorStr("chatroomCreateFailed ", error, TAG);
            if(callbackMap.containsKey("createMeeting")){
                IXHResultCallback callback = (IXHResultCallback) callbackMap.get("createMeeting");
                callback.failed(error);
                callbackMap.remove("createMeeting");
            }

        }

        @Override
        public void onChatroomJoinOK(String roomID,int userCount) {
            TextUtils2.logDebugStr("chatroomJoinOK ", roomID, TAG);
            startConnectChannel();
        }

        @Override
        public void onChatroomJoinFailed(String roomID, String error) {
            TextUtils2.logErrorStr("chatroomJoinFailed ", error, TAG);
            lastError = error;
            leaveMeeting(theMeetingID, new IXHResultCallback() {
                @Override
                public void success(Object data) {
                    if(callbackMap.containsKey("joinMeeting")){
                        IXHResultCallback callback = (IXHResultCallback) callbackMap.get("joinMeeting");
                        callback.failed(error);
                        callbackMap.remove("joinMeeting");
                    }
                }
                @Override
                public void failed(String errMsg) {
                    StarLog.e(TAG, "chatroomJoinFailed "+error+" and stop failed " + errMsg);
                }
            });
        }

        @Override
        public void onChatroomStopOK() {
            StarLog.d(TAG,"chatroomStopOK ");
            theChatroomID = null;
            if(theChannelID == null){
                if(callbackMap.containsKey("leaveMeeting")) {
                    IXHResultCallback callback = (IXHResultCallback) callbackMap.get("leaveMeeting");
                    callback.success(null);
                    callbackMap.remove("leaveMeeting");
                    callbackMap.clear();
                }
            }
        }

        @Override
        public void onChatroomStopFailed(String roomID) {
        }

        @Override
        public void onChatroomGetNewPrivateMsg(XHIMMessage message) {
            TextUtils2.appendAndLogDebug(TextUtils2.newBuilder("chatroomGetNewPrivateMsg "), message.contentData, TAG);
            meetingManagerListener.onReceivePrivateMessage(message);
        }

        @Override
        public void onChatroomGetNewMsg(XHIMMessage message) {
            TextUtils2.appendAndLogDebug(TextUtils2.newBuilder("chatroomGetNewMsg "), message.contentData, TAG);
            meetingManagerListener.onReceivedMessage(message);
        }

        @Override
        public void onChatRoomErr(String error) {
            TextUtils2.logErrorStr("chatRoomErr ", error, TAG);
            leaveMeeting(theMeetingID, new IXHResultCallback() {
                @Override
                public void success(Object data) {
                    meetingManagerListener.onMeetingError(theMeetingID, error);
                }

                @Override
                public void failed(String errMsg) {
                    StarLog.e(TAG, "chatRoomErr "+error+" and stop failed " + errMsg);
                }
            });
        }

        @Override
        public void onSendMessageSuccess(int senderID) {
            StarLog.d(TAG,"sendMessageSuccess "+senderID);
            String key = "sendMessage"+senderID;
            if(callbackMap.containsKey(key)){
                IXHResultCallback callback = (IXHResultCallback) callbackMap.get(key);
                callback.success(senderID);
                callbackMap.remove(key);
            }
        }

        @Override
        public void onSendMessageFailed(int senderID) {
            StarLog.e(TAG,"sendMessageFailed "+senderID);
            String key = "sendMessage"+senderID;
            if(callbackMap.containsKey(key)){
                IXHResultCallback callback = (IXHResultCallback) callbackMap.get(key);
                callback.failed(""+senderID);
                callbackMap.remove(key);
            }
        }

        @Override
        public void onChatroomSendMsgBanned(int senderID) {
            StarLog.d(TAG,"chatroomSendMsgBanned "+senderID);
            meetingManagerListener.onSelfMuted(senderID);
        }

        @Override
        public void onChatroomKickedOut() {
            StarLog.d(TAG,"chatroomKickedOut ");
            leaveMeeting(theMeetingID, new IXHResultCallback() {
                @Override
                public void success(Object data) {
                    meetingManagerListener.onSelfKicked();
                }

                @Override
                public void failed(String errMsg) {
                    TextUtils2.logErrorStr("chatroomKickedOut and stop failed " , errMsg, TAG);
                }
            });
        }

        @Override
        public void onChatroomPrepared(String roomID,int userCount) {
        }

        @Override
        public void onChatroomReady() {
        }

        @Override
        public void onChatroomEvent(String roomID, String info) {
        }

        @Override
        public void onChatroomKickOutOK(String memberID) {
            StarLog.d(TAG,"chatroomKickOutOK "+memberID);
            String callbackKey = "kickMember"+memberID;
            if(callbackMap.containsKey(callbackKey)){
                IXHResultCallback callback = (IXHResultCallback) callbackMap.get(callbackKey);
                callback.success(memberID);
                callbackMap.remove(callbackKey);
            }
        }

        @Override
        public void onChatroomKickOutFailed(String memberID, String errMsg) {
            StarLog.e(TAG,"chatroomKickOutFailed "+memberID+errMsg);
            String callbackKey = "kickMember"+memberID;
            if(callbackMap.containsKey(callbackKey)){
                IXHResultCallback callback = (IXHResultCallback) callbackMap.get(callbackKey);
                callback.failed(errMsg);
                callbackMap.remove(callbackKey);
            }
        }

        @Override
        public void onChatroomBanToSendMsgOK(String memberID, int duration) {
            StarLog.d(TAG,"chatroomBanToSendMsgOK "+memberID+duration);
            String callbackKey = "muteMembers"+memberID;
            if(callbackMap.containsKey(callbackKey)){
                IXHResultCallback callback = (IXHResultCallback) callbackMap.get(callbackKey);
                callback.success(duration);
                callbackMap.remove(callbackKey);
            }
        }

        @Override
        public void onChatroomBanToSendMsgFailed(String memberID, int duration, String errMsg) {
            StarLog.e(TAG,"chatroomBanToSendMsgFailed "+memberID+duration);
            String callbackKey = "muteMembers"+memberID;
            if(callbackMap.containsKey(callbackKey)){
                IXHResultCallback callback = (IXHResultCallback) callbackMap.get(callbackKey);
                callback.failed(errMsg);
                callbackMap.remove(callbackKey);
            }
        }

        @Override
        public void onGetRoomOnlineNumber(String roomID,int userNum) {
            StarLog.d(TAG,"getRoomOnlineNumber "+roomID+userNum);
            if(meetingManagerListener != null) {
                if(roomID.equals(theChatroomID)) {
                    meetingManagerListener.onMembersUpdated(userNum);
                }
            }
        }

    };

    /**
     * Starts the stream for this meeting's index and channel, then restarts polling. Any existing
     * timer is cancelled first so only one runs; the new one first queries after 1000 ms and then
     * every 5000 ms.
     */
    void startConnectChannel(){
        core.startStream(BusinessIndexUtils.getIndex(theMeetingID), theChannelID);

        if(onLineTimer != null) {
            onLineTimer.cancel();
            onLineTimerTask.cancel();
            onLineTimer = null;
            onLineTimerTask = null;
        }
        // polls the chatroom's online member count; answered through onGetRoomOnlineNumber
        onLineTimer = new Timer();
        onLineTimerTask = new TimerTask() {
            @Override
            public void run() {
                SelroBexCore.getInstance().queryRoomOnlineNumber(theChatroomID);
            }
        };
        onLineTimer.schedule(onLineTimerTask, 1000, 5000);
    }

    @Override
    public void addListener(IXHMeetingManagerListener listener) {
        meetingManagerListener = listener;
        core.removeLiveAndChatroomListener();
        core.addLiveMessageListener(liveListener);
        core.addChatroomListener(chatroomListener);
    }

    @Override
    public void attachPlayerView(String userId, StarPlayer player, Boolean changeToBig) {
        StarLog.d(TAG,"attachPlayerView "+userId);
        if(userId.isEmpty()||player == null){
            return;
        }
        player.addCallback(new IStarVideoCallback() {
            @Override
            public void onCreated() {
                for (int i = 0; i < meetingUserInfos.size(); i++) {
                    if(userId.equals(((StarLiveUserInfo)meetingUserInfos.get(i)).userId)) {
                        ((StarLiveUserInfo) meetingUserInfos.get(i)).player = player;
                        core.addLiveUserPlayer(BusinessIndexUtils.getIndex(theMeetingID), player, userId, ((StarLiveUserInfo) meetingUserInfos.get(i)).upId);
                        if(changeToBig){
                            core.setBigVideo(BusinessIndexUtils.getIndex(theMeetingID), ((StarLiveUserInfo) meetingUserInfos.get(i)).upId);
                        }else{
                            core.setSmallVideo(BusinessIndexUtils.getIndex(theMeetingID), ((StarLiveUserInfo) meetingUserInfos.get(i)).upId);
                        }
                        return;
                    }
                }
            }

            @Override
            public void onError(int width) {

            }
        });
    }

    @Override
    public void changeToBig(String userId) {
        StarLog.d(TAG,"changeToBig ");
        for (int i = 0; i < meetingUserInfos.size(); i++) {
            if(((StarLiveUserInfo)meetingUserInfos.get(i)).userId.equals(userId)){
                core.setBigVideo(BusinessIndexUtils.getIndex(theMeetingID), ((StarLiveUserInfo)meetingUserInfos.get(i)).upId);
            }
        }
    }

    @Override
    public void changeToSmall(String userId) {
        StarLog.d(TAG,"changeToSmall ");
        for (int i = 0; i < meetingUserInfos.size(); i++) {
            if(((StarLiveUserInfo)meetingUserInfos.get(i)).userId.equals(userId)){
                core.setSmallVideo(BusinessIndexUtils.getIndex(theMeetingID), ((StarLiveUserInfo)meetingUserInfos.get(i)).upId);
            }
        }
    }


    @Override
    public void clear() {
        instance = null;
        if (meetingManagerListener != null) {
            meetingManagerListener = null;
        }
        core.removeLiveAndChatroomListener();
        core = null;
        callbackMap.clear();
        callbackMap = null;
        meetingUserInfos.clear();
        meetingUserInfos = null;
        if (recorder != null) {
            recorder = null;
        }
        if (pusher != null) {
            pusher = null;
        }
    }

    @Override
    public void createMeeting(XHMeetingItem createInfo, IXHResultCallback callback) {
        this.createInfo = createInfo;
        if(callback != null) {
            callbackMap.put("createMeeting", callback);
        }
        XHConstants.XHChatroomType roomType = XHConstants.XHChatroomType.XHChatroomTypePublic;
        switch (createInfo.getMeetingType()){
            case XHMeetingTypeGlobalPublic:
                roomType = XHConstants.XHChatroomType.XHChatroomTypePublic;
                break;
            case XHMeetingTypeLoginPublic:
            case XHMeetingTypeLoginSpecify:
                roomType = XHConstants.XHChatroomType.XHChatroomTypeLogin;
                break;
        }
        core.createChatRoom(createInfo.getMeetingName(), roomType.ordinal());
    }

    @Override
    public void deleteFromList(String meetingID, int startIndex, String userId, IXHResultCallback callback) {
        StarLog.d(TAG,"deleteFromList "+userId);
        String roomId = userId.substring(16);
        core.deleteFromList(meetingID, startIndex, roomId, callback);
    }

    @Override
    public void joinMeeting(String meetingID, IXHResultCallback callback) {
        if(recorder == null){
            StarLog.e(TAG, "joinMeeting error : recoder is null");
            return;
        }
        StarLog.d(TAG,"joinMeeting "+meetingID);
        // a 16-char ID is a bare channel; a 32-char ID is the channel ID followed by the chatroom ID
        if(meetingID.length() == 16){
            theMeetingID = meetingID;
            theChatroomID = null;
            theChannelID = meetingID;
            // Marks the meeting as channel-only, so a successful init starts the stream without a
            // chatroom join and a leave quits no chatroom.
            withoutChatroom.set(true);
            StarLog.d(TAG, "joinMeeting "+theChannelID+"|"+theChatroomID);
        }else if(meetingID.length() == 32){
            theMeetingID = meetingID;
            theChannelID = meetingID.substring(0,16);
            theChatroomID = meetingID.substring(16,32);
            withoutChatroom.set(false);
            StarLog.d(TAG,"joinMeeting "+theChannelID+"|"+theChatroomID);
        }else{
            if(callback != null) {
                callback.failed("meetingID invalid");
            }
            return;
        }
        // The callback is stored only after the ID passes validation, so an invalid ID fails at
        // once and leaves no pending entry.
        if(callback != null) {
            callbackMap.put("joinMeeting", callback);
        }
        // Global settings are applied before the pusher is built, with the same media type. The
        // pusher gets this meeting's business index, and the recorder is attached before the
        // pusher is handed to the core.
        core.doGlobalSetting(mediaTypeEnum);
        pusher = new StarVideoPusher(theContext,
                new StarAudioConfig(SelroBexCore.audioBitRate),
                SelroBexCore.cropTypeEnum,
                "PUSHER_TYPE_LIVE",
                mediaTypeEnum,
                BusinessIndexUtils.getIndex(theMeetingID));
        pusher.setRecorder(recorder);
        core.setLivePusher(pusher);
    }

    @Override
    public void kickMember(String meetingID, String memberID, IXHResultCallback callback) {
        StarLog.d(TAG,"kickMember "+meetingID+memberID);
        if(callback != null) {
            callbackMap.put("kickMember" + memberID, callback);
        }
        core.kickOutUser(memberID);
    }

    @Override
    public void leaveMeeting(String meetingID, IXHResultCallback callback) {
        TextUtils2.logDebugStr("leaveMeeting ", meetingID == null ? "meetingID" : meetingID, TAG);
        if(callback != null) {
            callbackMap.put("leaveMeeting", callback);
        }
        if(withoutChatroom.get()){
            core.stopLive(BusinessIndexUtils.getIndex(theMeetingID), pusher);
        }else{
            core.stopLive(BusinessIndexUtils.getIndex(theMeetingID), pusher);
            core.quitChatRoom();
        }
        // The index is removed only after stopLive has looked it up.
        BusinessIndexUtils.removeIndex(theMeetingID);
        if(onLineTimer != null) {
            onLineTimer.cancel();
            onLineTimerTask.cancel();
            onLineTimer = null;
            onLineTimerTask = null;
        }
    }

    @Override
    public void muteMember(String meetingID, String memberID, int time, IXHResultCallback callback) {
        StarLog.d(TAG,"muteMember "+meetingID+memberID+time);
        if(callback != null) {
            callbackMap.put("muteMembers" + memberID, callback);
        }
        core.banToSendMessage(memberID, time);
    }

    @Override
    public void pushRtmp(String rtmpUrl, IXHResultCallback callback) {
        TextUtils2.logDebugStr("pushRtmp ", rtmpUrl, TAG);
        if(callback != null) {
            callbackMap.put("pushRtmp", callback);
        }
        core.pushRtmp(rtmpUrl);
    }

    @Override
    public void queryList(String meetingID, String userId, IXHResultCallback callback) {
        StarLog.d(TAG,"queryList ");
        core.queryList(meetingID, userId, callback);
    }

    @Override
    public void resetRecorder(IXHRecorder recorder) {
        this.recorder = recorder;
        pusher.resetRecorder(recorder);
    }

    @Override
    public void saveToList(String meetingID, int level, String userId, String data, IXHResultCallback callback) {
        StarLog.d(TAG,"saveToList ");
        String roomId = userId.substring(16);
        core.saveToChatroomList(meetingID, level, roomId, data, callback);
    }

    @Override
    public void sendRealtimeData(byte[] data){
        core.interface_insertRealtimeData(BusinessIndexUtils.getIndex(theMeetingID), data, data.length);
    }

    @Override
    public void setAudioEnable(Boolean enable) {
        TextUtils2.logDebugObj("setDynamicAudioEnable ", enable, TAG);
        int enableInt = enable?1:0;
        core.setRuntimeAudioEnable(enableInt);
    }

    public void setContext(Context context) {
        theContext = context;
    }

    @Override
    public void setRecorder(IXHRecorder cst) {
        recorder = cst;
    }

    @Override
    public void setRtcMediaType(XHConstants.XHRtcMediaTypeEnum mediaType) {
        mediaTypeEnum = mediaType;
    }

    @Override
    public void setVideoEnable(Boolean enable) {
        TextUtils2.logDebugObj("setDynamicVideoEnable ", enable, TAG);
        int enableInt = enable?1:0;
        core.setRuntimeVideoEnable(enableInt);
    }

    @Override
    public void stopPushRtmp(IXHResultCallback callback) {
        StarLog.d(TAG,"stopPushRtmp ");
        if(callback != null) {
            callbackMap.put("stopPushRtmp", callback);
        }
        core.stopPushRtmp();
    }

    @Override
    public void switchCamera() {
        SelroBexCore.getInstance().switchCamera();
    }

    @Override
    public void switchCamera(int index) {
        SelroBexCore.getInstance().switchCamera(index);
    }

    @Override
    public void unMuteMember(String meetingID, String memberID, IXHResultCallback callback) {
        StarLog.d(TAG,"unMuteMember "+meetingID+memberID);
        if(callback != null) {
            callbackMap.put("unMuteMember" + memberID, callback);
        }
    }

    @Override
    public XHIMMessage sendMessage(String text, IXHResultCallback callback) {
        TextUtils2.logDebugStr("sendMessage ", text, TAG);
        if(callback != null){
            callbackMap.put(TextUtils2.newBuilder("sendMessage").append(StarIMMessageBuilder.nextMsgIndex).toString(), callback);
        }
        return core.sendChatroomTextMessage(theChatroomID, theChatroomID, text);
    }

    @Override
    public XHIMMessage sendPrivateMessage(String userId, String text, IXHResultCallback callback) {
        TextUtils2.logDebugStr("sendPrivateMessage ", text, TAG);
        if(callback != null){
            callbackMap.put(TextUtils2.newBuilder("sendMessage").append(StarIMMessageBuilder.nextMsgIndex).toString(), callback);
        }
        return core.sendChatroomPrivateTextMessage(userId, text);
    }


}
