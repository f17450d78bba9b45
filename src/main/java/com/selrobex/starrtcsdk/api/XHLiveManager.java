/*
 * Public entry point for a live broadcast. One shared instance holds the session state (live,
 * channel and chatroom IDs, role flags, the uploader list) and forwards requests to the core. Most
 * calls are asynchronous: a method stores its callback in callbackMap under a fixed key and asks
 * the core to act, and the listeners installed by addListener finish the call when the core
 * reports back. A 16-character live ID names only a channel, while a 32-character one is channel
 * ID plus chatroom ID, so start, watch and leave touch the chatroom only in the latter case.
 */
package com.selrobex.starrtcsdk.api;

import android.content.Context;

import com.selrobex.starrtcsdk.KeepMe;
import com.selrobex.starrtcsdk.apiInterface.IXHLiveManager;
import com.selrobex.starrtcsdk.apiInterface.IXHLiveManagerListener;
import com.selrobex.starrtcsdk.apiInterface.IXHRealtimeDataSender;
import com.selrobex.starrtcsdk.apiInterface.IXHResultCallback;
import com.selrobex.starrtcsdk.core.BusinessIndexUtils;
import com.selrobex.starrtcsdk.core.SelroBexCore;
import com.selrobex.starrtcsdk.core.im.message.StarIMMessageBuilder;
import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;
import com.selrobex.starrtcsdk.core.live.StarAudioConfig;
import com.selrobex.starrtcsdk.core.live.StarLiveUserInfo;
import com.selrobex.starrtcsdk.core.player.StarPlayer;
import com.selrobex.starrtcsdk.core.pusher.IVideoSrcChooser;
import com.selrobex.starrtcsdk.core.pusher.IXHRecorder;
import com.selrobex.starrtcsdk.core.pusher.StarVideoPusher;
import com.selrobex.starrtcsdk.core.utils.StarLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

@KeepMe
public class XHLiveManager implements IXHLiveManager, IXHRealtimeDataSender, IVideoSrcChooser {
    /**
     * Shared instance, created lazily by getInstance and dropped by clear, after which getInstance
     * builds a fresh one.
     */
    public static XHLiveManager instance;
    public final String TAG = "XHLiveManager";
    public IXHLiveManagerListener liveManagerListener;
    public Context theContext;
    /**
     * Full ID as given to startLive or watchLive, or as built by onCreateChannelComplete; the core
     * index comes from BusinessIndexUtils.getIndex of this value.
     */
    public String theLiveID;
    public String theChannelID;
    public String theChatroomID;
    public XHLiveItem createInfo;
    /**
     * True when the live ID has no chatroom part; it decides whether start, watch and leave also
     * involve the chatroom.
     */
    public AtomicBoolean withoutChatroom = new AtomicBoolean(false);
    public Boolean isUploader = false;
    /**
     * Set by changeToBroadcaster and changeToAudience so that onStopOK and onInitComplete rejoin
     * instead of ending. It is cleared by the match timer task or on a failed init or join.
     */
    public AtomicBoolean isChanging = new AtomicBoolean(false);
    /**
     * isApplying and isInviteing mark an outstanding request so that only its first reply is
     * reported.
     */
    public AtomicBoolean isApplying = new AtomicBoolean(false);
    public AtomicBoolean isInviteing = new AtomicBoolean(false);
    /**
     * Last join failure reason, reset to this default text on every onStopOK.
     */
    public String lastError = "unknow error";
    public SelroBexCore core;
    /**
     * Pending one-shot callbacks, keyed by operation name or by name plus message index or user
     * ID. A new put under the same key replaces the earlier callback.
     */
    public Map callbackMap;
    /**
     * Known uploaders with their upId and player, in join order; entry 0 is shown big when
     * onAddUploader rebinds it.
     */
    public ArrayList<StarLiveUserInfo> liveUserInfos;
    public XHConstants.XHRtcMediaTypeEnum mediaTypeEnum = XHConstants.XHRtcMediaTypeEnum.STAR_RTC_MEDIA_TYPE_VIDEO_AND_AUDIO;

    public XHLiveManager() {
        core = SelroBexCore.getInstance();
        callbackMap = new HashMap();
        liveUserInfos = new ArrayList<>();
    }

    public static XHLiveManager getInstance() {
        if (instance == null) {
            instance = new XHLiveManager();
        }
        return instance;
    }

    /**
     * Connects the channel in the current role and restarts online-count polling. Any old timer is
     * cancelled first so only one poll runs; the count is then queried after 1 s and every 5 s
     * after that.
     */
    final void startConnectChannel() {
        if ( isUploader){
            core.startStream(BusinessIndexUtils.getIndex(theLiveID), theChannelID);
        }else{
            core.startWatching(BusinessIndexUtils.getIndex(theLiveID), theChannelID);
        }
        if (onLineTimer!=null){
            onLineTimer.cancel();
            onLineTimerTask.cancel();
            onLineTimer =null;
            onLineTimerTask =null;
        }
        onLineTimer = new Timer();
        onLineTimerTask = new XHLiveManager$4(this);
        onLineTimer.schedule(onLineTimerTask,1000,5000);
    }

    public Timer onLineTimer;
    public TimerTask onLineTimerTask;
    /**
     * needMatch and tmpList collect the uploaders seen during a role change for the match timer
     * task.
     */
    public Boolean needMatch = false;
    public ArrayList tmpList = new ArrayList();

    public Timer matchTimer;
    public TimerTask matchTimerTask;

    /**
     * Acts as a debounce: each call cancels the previous timer, so the match task runs once, 500
     * ms after the last call. It does nothing outside a role change.
     */
    final void startMatchTimer() {
        if (!needMatch) return;
        if (matchTimer != null) {
            matchTimer.cancel();
            matchTimer = null;
            matchTimerTask.cancel();
            matchTimerTask = null;
        }
        matchTimer = new Timer();
        matchTimerTask = new XHLiveManager$3(this);
        matchTimer.schedule(matchTimerTask, 500);
    }

    /**
     * @param listener 全局的监听器，所有的监听都走这里
     * 集成时：请按实际操作自行管理监听器
     */
    @Override
    public void addListener(IXHLiveManagerListener listener) {
        // Existing core listeners are removed before the two new ones are added, so repeated calls
        // keep a single pair bound to this instance.
        liveManagerListener = listener;
        core.removeLiveAndChatroomListener();
        core.addLiveMessageListener(new XHLiveManager$1(this));
        core.addChatroomListener(new XHLiveManager$2(this));
    }

    /**
     * 设置全局context
     *
     * @param context
     */
    public void setContext(Context context) {
        // The application context is kept rather than the given one; startLive passes it to the
        // pusher.
        theContext = context.getApplicationContext();
    }

    /**
     * 创建直播间
     *
     * @param liveInfo 设置直播间的类型和其他属性
     * @param callback 执行结果回调，会回调新创建的 liveID
     */
    @Override
    public void createLive(XHLiveItem liveInfo, IXHResultCallback callback) {
        // Only the chatroom is created here. onChatroomCreateOK then requests the channel, and
        // onCreateChannelComplete returns the live ID through the callback.
        StarLog.d(TAG, "createLive " + liveInfo.getLiveName());
        isUploader = true;
        this.createInfo = liveInfo;
        if (callback != null) callbackMap.put("createLive", callback);
        // Both login live types map to the login chatroom type, and the public type is the
        // fallback for any other live type. The core receives the enum's ordinal.
        XHConstants.XHChatroomType type = XHConstants.XHChatroomType.XHChatroomTypePublic;
        switch (liveInfo.getLiveType()) {
            case XHLiveTypeGlobalPublic:
                type = XHConstants.XHChatroomType.XHChatroomTypePublic;
                break;
            case XHLiveTypeLoginPublic:
                type = XHConstants.XHChatroomType.XHChatroomTypeLogin;
                break;
            case XHLiveTypeLoginSpecify:
                type = XHConstants.XHChatroomType.XHChatroomTypeLogin;
                break;
        }
        core.createChatRoom(liveInfo.getLiveName(), type.ordinal());
    }

    /**
     * liveID的长度为16位或32位。16位时只有视频ID，没有配套的聊天室；32位时由两部分拼接而成，前面的16位为视频ID，后面的16位为聊天室ID
     */
    @Override
    public void startLive(String liveID, IXHResultCallback callback) {
        // Without a recorder the call returns silently and the callback is never invoked, so
        // setRecorder must come first.
        if (recorder == null) {
            StarLog.e(TAG, "startLive error : recoder is null");
            return;
        }
        StarLog.d(TAG, "startLive " + liveID);
        // For example, a 32-character ID splits into characters 0–15 as the channel ID and 16–31
        // as the chatroom ID. Any other length fails the callback with "liveID invalid".
        if (liveID.length() == 16) {
            theLiveID = liveID;
            theChatroomID = null;
            theChannelID = liveID;
            withoutChatroom.set(true);
            StarLog.d(TAG, "startLive " + theChannelID + "|" + theChatroomID);
        } else if (liveID.length() == 32) {
            theLiveID = liveID;
            theChannelID = theLiveID.substring(0, 16);
            theChatroomID = theLiveID.substring(16, 32);
            withoutChatroom.set(false);
            StarLog.d(TAG, "startLive " + theChannelID + "|" + theChatroomID);
        } else {
            if (callback != null) callback.failed("liveID invalid");
            return;
        }
        isUploader = true;
        if (callback != null) callbackMap.put("startLive", callback);
        // The media type must already be set by setRtcMediaType. The pusher is built with it and
        // with the core index of the live ID, then handed to the core.
        core.doGlobalSetting(mediaTypeEnum);
        pusher = new StarVideoPusher(theContext,
                new StarAudioConfig(SelroBexCore.audioBitRate),
                SelroBexCore.cropTypeEnum,
                "PUSHER_TYPE_LIVE",
                mediaTypeEnum,
                BusinessIndexUtils.getIndex(theLiveID));
        pusher.setRecorder(recorder);
        core.setLivePusher(pusher);
    }

    public IXHRecorder recorder;

    @Override
    public void setRecorder(IXHRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void resetRecorder(IXHRecorder recorder) {
        this.recorder = recorder;
        // Requires the pusher that startLive creates; without it this call throws.
        pusher.resetRecorder(recorder);
    }

    public StarVideoPusher pusher;

    /**
     * liveID的长度为16位或32位。16位时只有视频ID，没有配套的聊天室；32位时由两部分拼接而成，前面的16位为视频ID，后面的16位为聊天室ID
     */
    @Override
    public void watchLive(String liveID, IXHResultCallback callback) {
        StarLog.d(TAG, "watchLive " + liveID);
        if (liveID.length() == 16) {
            theLiveID = liveID;
            theChatroomID = null;
            theChannelID = liveID;
            withoutChatroom.set(true);
            StarLog.d(TAG, "startLive " + theChannelID + "|" + theChatroomID);
        } else if (liveID.length() == 32) {
            theLiveID = liveID;
            theChannelID = theLiveID.substring(0, 16);
            theChatroomID = theLiveID.substring(16, 32);
            withoutChatroom.set(false);
            StarLog.d(TAG, "watchLive " + theChannelID + "|" + theChatroomID);
        } else {
            if (callback != null) callback.failed("liveID invalid");
            return;
        }
        // Unlike startLive, watching needs no pusher or recorder and starts here. It connects
        // directly on the channel, or after the chatroom join that onChatroomJoinOK reports.
        isUploader = false;
        if (callback != null) callbackMap.put("watchLive", callback);
        if (withoutChatroom.get()) {
            startConnectChannel();
        } else {
            core.joinChatRoom(theChatroomID);
        }
    }

    @Override
    public void leaveLive(IXHResultCallback callback) {
        StarLog.d(TAG, "leaveLive " + theLiveID);
        // The callback fires only when both sides have stopped: onStopOK for the channel and, for
        // a live with a chatroom, onChatroomStopOK.
        if (callback != null) callbackMap.put("leaveLive", callback);
        if (withoutChatroom.get()) {
            core.stopLive(BusinessIndexUtils.getIndex(theLiveID), pusher);
        } else {
            core.stopLive(BusinessIndexUtils.getIndex(theLiveID), pusher);
            core.quitChatRoom();
        }
        // The core index for this live ID is released right after the stop requests are issued.
        BusinessIndexUtils.removeIndex(theLiveID);
        if (onLineTimer!=null){
            onLineTimer.cancel();
            onLineTimerTask.cancel();
            onLineTimer =null;
            onLineTimerTask =null;
        }
    }

    @Override
    public void pushRtmp(String rtmpAddr, IXHResultCallback callback) {
        StarLog.d(TAG, "pushRtmp " + rtmpAddr);
        // Each operation has one pending slot, so a second pushRtmp before the first resolves
        // replaces the first callback.
        if (callback != null) callbackMap.put("pushRtmp", callback);
        core.pushRtmp(rtmpAddr);
    }

    @Override
    public void stopPushRtmp(IXHResultCallback callback) {
        StarLog.d(TAG, "stopPushRtmp ");
        if (callback != null) callbackMap.put("stopPushRtmp", callback);
        core.stopPushRtmp();
    }

    /**
     * 添加变量到liveID对应直播间的自定义变量池
     */
    @Override
    public void saveToList(String key, int maxCount, String liveID, String value, IXHResultCallback callback) {
        StarLog.d(TAG, "saveToList ");
        // Uses the characters after the first 16, which are the chatroom part of a 32-character
        // live ID. An ID shorter than 16 characters throws.
        String conversationID = liveID.substring(16);
        core.saveToChatroomList(key, maxCount, conversationID, value, callback);
    }

    /**
     * 从liveID对应直播间的自定义变量池中删除指定变量
     */
    @Override
    public void deleteFromList(String key, int maxCount, String liveID, IXHResultCallback callback) {
        StarLog.d(TAG, "deleteFromList :" + liveID);
        String conversationID = liveID.substring(16);
        core.deleteFromList(key, maxCount, conversationID, callback);
    }

    /**
     * 获取直播间的自定义变量池里的变量，或指定key值的变量
     */
    @Override
    public void queryList(String liveID, String key, IXHResultCallback callback) {
        StarLog.d(TAG, "queryList ");
        // Unlike saveToList and deleteFromList, this passes the full live ID on.
        core.queryList(liveID, key, callback);
    }

    /**
     * 上麦
     *
     * @param callback
     */
    @Override
    public void changeToBroadcaster(IXHResultCallback callback) {
        StarLog.d(TAG, "pickUpMic ");
        // The flags must be set before stopLive, because onStopOK reads them to rejoin as
        // uploader. needMatch makes onAddUploader collect uploaders for the match timer, and
        // onJoinOK resolves the callback.
        if (callback != null) callbackMap.put("changeToBroadcaster", callback);
        isUploader = true;
        isChanging.set(true);
        needMatch = true;
        core.stopLive(BusinessIndexUtils.getIndex(theLiveID), pusher);
    }

    /**
     * 下麦
     *
     * @param callback
     */
    @Override
    public void changeToAudience(IXHResultCallback callback) {
        StarLog.d(TAG, "layDownMic ");
        // Follows the same sequence as changeToBroadcaster with the role set to audience. onStopOK
        // then resumes watching, and the viewer branch of onJoinOK resolves the callback.
        if (callback != null) callbackMap.put("changeToAudience", callback);
        isUploader = false;
        isChanging.set(true);
        needMatch = true;
        core.stopLive(BusinessIndexUtils.getIndex(theLiveID), pusher);
    }

    /**
     * 改变指定 userID 的画面显示大小
     */
    @Override
    public void changeToBig(String userID) {
        StarLog.d(TAG, "changeToBig ");
        // Every entry with this user ID is changed, not just the first; an unknown user ID does
        // nothing.
        for (int i = 0; i < liveUserInfos.size(); i++) {
            if (liveUserInfos.get(i).userId.equals(userID)) {
                core.setBigVideo(BusinessIndexUtils.getIndex(theLiveID), liveUserInfos.get(i).upId);
            }
        }
    }

    /**
     * 改变指定 userID 的画面显示大小
     */
    @Override
    public void changeToSmall(String userID) {
        StarLog.d(TAG, "changeToSmall ");
        for (int i = 0; i < liveUserInfos.size(); i++) {
            if (liveUserInfos.get(i).userId.equals(userID)) {
                core.setSmallVideo(BusinessIndexUtils.getIndex(theLiveID), liveUserInfos.get(i).upId);
            }
        }
    }

    /**
     * 清空所有实例，销毁单例。
     */
    @Override
    public void clear() {
        // Afterwards this object is unusable, since core and callbackMap are null; getInstance
        // returns a new manager.
        instance = null;
        if (liveManagerListener != null) liveManagerListener = null;
        core.removeLiveAndChatroomListener();
        core = null;
        callbackMap.clear();
        callbackMap = null;
        liveUserInfos.clear();
        liveUserInfos = null;
    }

    /**
     * 发送房间公共文字消息
     *
     * @param msgContent  消息内容
     */
    @Override
    public XHIMMessage sendMessage(String msgContent, IXHResultCallback sendBack) {
        StarLog.d(TAG, "sendMessage " + msgContent);
        if (sendBack != null)
            callbackMap.put("sendMessage" + StarIMMessageBuilder.nextMsgIndex, sendBack);
        return core.sendChatroomTextMessage(theChatroomID, theChatroomID, msgContent);
    }

    /**
     * 发送私有化文字消息
     *
     * @param msgContent  消息内容
     * @param userID      所发送给的用户的 userID
     */
    @Override
    public XHIMMessage sendPrivateMessage(String msgContent, String userID, IXHResultCallback sendBack) {
        StarLog.d(TAG, "sendPrivateMessage " + msgContent);
        if (sendBack != null)
            callbackMap.put("sendMessage" + StarIMMessageBuilder.nextMsgIndex, sendBack);
        return core.sendChatroomPrivateTextMessage(userID, msgContent);
    }

    /**
     * 发起邀请用户上麦的消息，收到邀请的用户会通过回调方法 onInviteBroadcast 收到邀请
     *
     * @param userID 目标用户的 userID
     */
    @Override
    public void inviteToBroadcaster(String userID) {
        StarLog.d(TAG, "inviteToBroadcaster " + userID);
        // Set before sending so that a 2102 or 2106 reply is accepted; the first reply clears it.
        isInviteing.set(true);
        core.sendChatroomPrivateCodeMessage(userID, 2100);
    }

    /**
     * 同意上麦邀请
     *
     * @param userId 消息来源的 userID，用于构建消息接收方
     */
    @Override
    public void agreeInviteToBroadcaster(String userId) {
        StarLog.d(TAG, "agreeInviteToBroadcaster " + userId);
        core.sendChatroomPrivateCodeMessage(userId, 2102);
    }

    /**
     * 拒绝上麦邀请
     *
     * @param userId 消息来源的 userID，用于构建消息接收方
     */
    @Override
    public void refuseInviteToBroadcaster(String userId) {
        StarLog.d(TAG, "refuseInviteToBroadcaster " + userId);
        core.sendChatroomPrivateCodeMessage(userId, 2106);
    }

    /**
     * 发起上麦申请，目标用户会通过 onApplyBroadcast 收到申请
     *
     */
    @Override
    public void applyToBroadcaster(String userId) {
        StarLog.d(TAG, "pickUpMic " + userId);
        // Set so that the first 2002 or 2004 reply is reported and later ones are dropped.
        isApplying.set(true);
        core.sendChatroomPrivateCodeMessage(userId, 2000);
    }

    /**
     * 同意上麦申请
     *
     * @param userId 消息来源的 userID，用于构建消息接收方
     */
    @Override
    public void agreeApplyToBroadcaster(String userId) {
        StarLog.d(TAG, "agreeApplyToBroadcaster " + userId);
        // The approver marks the user as uploader before telling them.
        core.setUploader(userId);
        core.sendChatroomPrivateCodeMessage(userId, 2002);
    }

    /**
     * 拒绝上麦申请
     *
     * @param userId 消息来源的 userID，用于构建消息接收方
     */
    @Override
    public void refuseApplyToBroadcaster(String userId) {
        StarLog.d(TAG, "refuseApplyToBroadcaster " + userId);
        core.sendChatroomPrivateCodeMessage(userId, 2004);
    }

    /**
     * 让指定用户下麦，变回观众
     *
     * @param userID 目标用户的 userID
     */
    @Override
    public void commandToAudience(String userID) {
        StarLog.d(TAG, "commandToAudience " + userID);
        core.sendChatroomPrivateCodeMessage(userID, 2200);
    }

    /**
     * 从房间踢出
     *
     * @param userID    要踢出的 userID
     */
    @Override
    public void kickMember(String userID, IXHResultCallback sendBack) {
        StarLog.d(TAG, "kickMember " + theChatroomID + "," + userID);
        // Keyed by user ID; onChatroomKickOutOK and onChatroomKickOutFailed resolve it.
        if (sendBack != null) callbackMap.put("kickMember" + userID, sendBack);
        core.kickOutUser(userID);
    }

    /**
     * 禁止某人发言
     *
     * @param userID       要禁言的 userID
     * @param minute       要禁言的时长
     */
    @Override
    public void muteMember(String userID, int minute, IXHResultCallback sendBack) {
        StarLog.d(TAG, "muteMember " + theChatroomID + "," + userID + "," + minute);
        // The key prefix muteMembers matches the chatroom listener's lookup.
        if (sendBack != null) callbackMap.put("muteMembers" + userID, sendBack);
        core.banToSendMessage(userID, minute);
    }

    @Override
    public void unMuteMember(String userID, IXHResultCallback sendBack) {
        StarLog.d(TAG, "unMuteMember " + theChatroomID + "," + userID);
        if (sendBack != null) callbackMap.put("unMuteMember" + userID, sendBack);
    }

    /**
     * 动态开启或关闭音频
     */
    @Override
    public void setAudioEnable(Boolean audioOnly) {
        StarLog.d(TAG, "setDynamicAudioEnable " + audioOnly);
        // true is passed to the core as 1 and false as 0; the same mapping applies in
        // setVideoEnable.
        core.setRuntimeAudioEnable(audioOnly ? 1 : 0);
    }

    /**
     * 动态开启或关闭视频
     */
    @Override
    public void setVideoEnable(Boolean videoOnly) {
        StarLog.d(TAG, "setDynamicVideoEnable " + videoOnly);
        core.setRuntimeVideoEnable(videoOnly ? 1 : 0);
    }

    /**
     * 发送实时数据
     *
     * @param data 数据 byte 数组
     */
    @Override
    public void sendRealtimeData(byte[] data) {
        // The core receives the data along with its length; null data throws here.
        core.interface_insertRealtimeData(BusinessIndexUtils.getIndex(theLiveID), data, data.length);
    }

    /**
     * 设置类型，音视频或纯音频
     * 该方法需要在startLive方法之前调用
     *
     * @param mediaTypeEnum 两种类型，音视频或纯音频
     */
    @Override
    public void setRtcMediaType(XHConstants.XHRtcMediaTypeEnum mediaTypeEnum) {
        this.mediaTypeEnum = mediaTypeEnum;
    }

    /**
     * 在直播过程中设置是否使用空视频
     *
     * @param bitmap 是否使用空视频
     */
    @Override
    public void setNullVideo(Boolean bitmap) {
        core.setNullVideo(BusinessIndexUtils.getIndex(theLiveID), bitmap);
    }

    /**
     * 把播放器绑定到指定 userID 的画面
     *
     * @param userID 目标用户的 userID
     * @param v      播放器
     * @param big    是否显示为大图
     */
    @Override
    public void attachPlayerView(String userID, StarPlayer v, Boolean big) {
        StarLog.d(TAG,"attachPlayerView "+userID+" isBig="+big);
        // An empty ID or null player is ignored. Otherwise binding waits for the player's
        // onCreated, which XHLiveManager$5 handles.
        if (userID.isEmpty() || v == null) return;
        v.addCallback(new XHLiveManager$5(this, userID, v, big));
    }

    /**
     * 设置本地摄像机
     */
    @Override
    public void switchCamera(int cameraID) {
        // Both camera methods call SelroBexCore.getInstance() rather than the core field, which
        // clear sets to null.
        SelroBexCore.getInstance().switchCamera(cameraID);
    }

    /**
     * 切换摄像机
     */
    @Override
    public void switchCamera() {
        SelroBexCore.getInstance().switchCamera();
    }
}
