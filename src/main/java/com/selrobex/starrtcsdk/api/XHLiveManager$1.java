/*
 * Receives live-channel events from the core and turns them into the results of the manager's
 * pending calls. The manager's callbackMap serves as a table of one-shot callbacks: each event
 * looks up a key such as "startLive" or "leaveLive", invokes that callback and removes it. The
 * flags isUploader, isChanging and withoutChatroom decide the next step, so the same event can
 * continue a normal start, a role change or a teardown. Errors, join failures and a closed channel
 * all go through leaveLive with a helper callback that reports the failure only after the stop
 * finishes. The uploader list liveUserInfos and the role-change list tmpList are kept in step with
 * join, add and remove events.
 */
package com.selrobex.starrtcsdk.api;

import com.selrobex.starrtcsdk.apiInterface.IXHResultCallback;
import com.selrobex.starrtcsdk.core.BusinessIndexUtils;
import com.selrobex.starrtcsdk.core.SelroBexCore;
import com.selrobex.starrtcsdk.core.im.listener.IStarLiveListener;
import com.selrobex.starrtcsdk.core.live.StarLiveUserInfo;
import com.selrobex.starrtcsdk.core.utils.StarLog;

import app.util.TextUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public class XHLiveManager$1 implements IStarLiveListener {

    public XHLiveManager$1(XHLiveManager outerInstance) {
        this.manager = outerInstance;
    }

    @Override
    public void onJoinOK(String paramString) {
        TextUtils2.logDebugStr("onJoinOK ", paramString, "XHLiveManager");
        // As uploader, a join resolves startLive or changeToBroadcaster, or both if both are
        // pending. It then adds the local user to liveUserInfos, with the preview media type as
        // its upId, and announces that user as an actor.
        if (manager.isUploader) {
            if (manager.callbackMap.containsKey("startLive")) {
                ((IXHResultCallback) manager.callbackMap.get("startLive")).success(paramString);
                manager.callbackMap.remove("startLive");
            }
            if (manager.callbackMap.containsKey("changeToBroadcaster")) {
                ((IXHResultCallback) manager.callbackMap.get("changeToBroadcaster")).success(paramString);
                manager.callbackMap.remove("changeToBroadcaster");
            }
            // During a role change the local user must be in tmpList; otherwise the match timer
            // task treats it as gone and removes the entry added just below.
            if (manager.isChanging.get()) {
                manager.tmpList.add(manager.core.getUserName());
            }
            StarLiveUserInfo info = new StarLiveUserInfo();
            info.upId = manager.core.getPreviewMediaType();
            info.userId = manager.core.getUserName();
            manager.liveUserInfos.add(info);
            manager.liveManagerListener.onActorJoined(manager.theLiveID, manager.core.getUserName());
        } else {
            if (manager.callbackMap.containsKey("watchLive")) {
                ((IXHResultCallback) manager.callbackMap.get("watchLive")).success(manager.theChannelID + manager.theChatroomID);
                manager.callbackMap.remove("watchLive");
            }
            if (manager.callbackMap.containsKey("changeToAudience")) {
                ((IXHResultCallback) manager.callbackMap.get("changeToAudience")).success(manager.theChannelID + manager.theChatroomID);
                manager.callbackMap.remove("changeToAudience");
            }
        }
    }

    @Override
    public void onMembersUpdated(int count) {
        StarLog.d("XHLiveManager", "onChannelClosed ");
        manager.liveManagerListener.onMembersUpdated(count);
    }

    @Override
    public void onInitComplete(boolean b, String channelID) {
        StarLog.d("XHLiveManager", "initComplete " + b + channelID);
        // In a role change, the init result decides whether streaming resumes on the same channel.
        // On failure the flag is cleared first, so the later onStopOK takes the plain leave path
        // instead of rejoining.
        if (manager.isChanging.get()) {
            if (b) {
                manager.core.startStream(BusinessIndexUtils.getIndex(manager.theLiveID), manager.theChannelID);
            } else {
                manager.isChanging.set(false);
                manager.leaveLive(new XHLiveManager$1$1(this));
            }
        } else if (b) {
            // Outside a role change, a successful init continues the normal start. Without a
            // chatroom the channel is connected at once; otherwise the chatroom is joined first
            // and onChatroomJoinOK connects the channel. A failed init fails a pending startLive,
            // using the channelID argument as the message.
            if (manager.withoutChatroom.get()) {
                manager.startConnectChannel();
            } else {
                manager.core.joinChatRoom(manager.theChatroomID);
            }
        } else if (manager.callbackMap.containsKey("startLive")) {
            ((IXHResultCallback) manager.callbackMap.get("startLive")).failed(channelID);
            manager.callbackMap.remove("startLive");
        }
    }

    @Override
    public void onCreateChannelComplete(boolean b, String channelID) {
        StarLog.d("XHLiveManager", "createChannelComplete " + b + channelID);
        if (b) {
            // The channel ID is stored even when no createLive callback is waiting, but theLiveID
            // is built only when one is waiting.
            manager.theChannelID = channelID;
            if (!manager.callbackMap.containsKey("createLive")) return;
            IXHResultCallback createCallback = (IXHResultCallback) manager.callbackMap.get("createLive");
            // The live ID is the channel ID followed by the chatroom ID that onChatroomCreateOK
            // stored earlier. For example, two 16-character parts give the 32-character form that
            // startLive and watchLive split again.
            manager.theLiveID = manager.theChannelID + manager.theChatroomID;
            createCallback.success(manager.theLiveID);
            manager.callbackMap.remove("createLive");
        } else if (!manager.callbackMap.containsKey("createLive")) return;
        else {
            ((IXHResultCallback) manager.callbackMap.get("createLive")).failed(channelID);
            manager.callbackMap.remove("createLive");
        }
    }

    @Override
    public void onChannelClosed() {
        StarLog.d("XHLiveManager", "onChannelClosed ");
        // A closed channel tears the session down; the app hears "Closed" only after the leave
        // succeeds.
        manager.leaveLive(new XHLiveManager$1$3(this));
    }

    @Override
    public void onNetworkBad() {
        StarLog.d("XHLiveManager", "onNetworkBad ");
    }

    @Override
    public void onActorLeave() {
        StarLog.d("XHLiveManager", "onActorLeave ");
    }

    @Override
    public void onError(String errMsg) {
        TextUtils2.logErrorStr("onError ", errMsg, "XHLiveManager");
        manager.leaveLive(new XHLiveManager$1$4(this, errMsg));
    }

    @Override
    public void onJoinFailed(String errMsg) {
        TextUtils2.logErrorStr("onJoinFailed ", errMsg, "XHLiveManager");
        // lastError holds the reason until the next onStopOK resets it. isChanging is cleared so
        // that the leave below ends the session instead of rejoining in a new role.
        manager.lastError = errMsg;
        manager.isChanging.set(false);
        manager.leaveLive(new XHLiveManager$1$2(this, errMsg));
    }

    @Override
    public void onRemoveUploader(JSONObject infoJson) {
        StarLog.d("XHLiveManager", "onRemoveUploader " + infoJson.toString());
        try {
            String userId = infoJson.getString("userId");
            int upId = infoJson.getInt("upId");
            // The core drops the uploader's stream before the local list is updated and the app is
            // told the actor left.
            SelroBexCore.getInstance().liveRemoveUploader(BusinessIndexUtils.getIndex(manager.theLiveID), userId, upId);
            for (int i = 0; i < manager.liveUserInfos.size(); i++) {
                if (((StarLiveUserInfo) manager.liveUserInfos.get(i)).userId.equals(userId)) {
                    manager.liveUserInfos.remove(i);
                }
            }
            manager.liveManagerListener.onActorLeft(manager.theLiveID, userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAddUploader(JSONObject infoJson) {
        StarLog.d("XHLiveManager", "onAddUploader " + infoJson.toString());
        try {
            String userId = infoJson.getString("userId");
            int upId = infoJson.getInt("upId");
            // While a role change is pending, each reported uploader is recorded for matching and
            // the match timer is restarted. Matching therefore runs 500 ms after the last such
            // event.
            if (manager.needMatch) {
                manager.tmpList.add(userId);
                manager.startMatchTimer();
            }
            // An uploader already in the list is not added twice; its stored player is rebound
            // instead, shown big only when it is entry 0. attachPlayerView returns at once if no
            // player has been stored for it yet.
            for (int i = 0; i < manager.liveUserInfos.size(); i++) {
                if (((StarLiveUserInfo) manager.liveUserInfos.get(i)).userId.equals(userId)) {
                    manager.attachPlayerView(userId, ((StarLiveUserInfo) manager.liveUserInfos.get(i)).player, i == 0);
                    return;
                }
            }
            // A new uploader is appended and announced; its view is bound only through
            // attachPlayerView.
            StarLiveUserInfo info = new StarLiveUserInfo();
            info.upId = upId;
            info.userId = userId;
            manager.liveUserInfos.add(info);
            manager.liveManagerListener.onActorJoined(manager.theLiveID, userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPushStreamError(String paramString) {
        TextUtils2.logErrorStr("onPushStreamError ", paramString, "XHLiveManager");
        manager.liveManagerListener.onPushStreamError(paramString);
    }

    @Override
    public void onPushRtmpOK(String paramString) {
        TextUtils2.logDebugStr("onPushRtmpOK ", paramString, "XHLiveManager");
        if (manager.callbackMap.containsKey("pushRtmp")) {
            ((IXHResultCallback) manager.callbackMap.get("pushRtmp")).success(paramString);
            manager.callbackMap.remove("pushRtmp");
        }
    }

    @Override
    public void onPushRtmpFailed(String paramString) {
        TextUtils2.logDebugStr("onPushRtmpFailed ", paramString, "XHLiveManager");
        if (manager.callbackMap.containsKey("pushRtmp")) {
            ((IXHResultCallback) manager.callbackMap.get("pushRtmp")).failed(paramString);
            manager.callbackMap.remove("pushRtmp");
        } else {
            // Without a pending pushRtmp callback, the failure is treated as a stream error and
            // forwarded to the app listener.
            onPushStreamError(paramString);
        }
    }

    @Override
    public void onStopPushRtmpOK(String paramString) {
        TextUtils2.logDebugStr("onStopPushRtmpOK ", paramString, "XHLiveManager");
        if (manager.callbackMap.containsKey("stopPushRtmp")) {
            ((IXHResultCallback) manager.callbackMap.get("stopPushRtmp")).success(paramString);
            manager.callbackMap.remove("stopPushRtmp");
        }
    }

    @Override
    public void onStopPushRtmpFailed(String paramString) {
        TextUtils2.logDebugStr("onStopPushRtmpFailed ", paramString, "XHLiveManager");
        if (manager.callbackMap.containsKey("stopPushRtmp")) {
            ((IXHResultCallback) manager.callbackMap.get("stopPushRtmp")).failed(paramString);
            manager.callbackMap.remove("stopPushRtmp");
        }
    }

    @Override
    public void onRevRealtimeData(byte[] data, String userID) {
        StarLog.d("XHLiveManager", "onRevRealtimeData " + data + userID);
        manager.liveManagerListener.onReceiveRealtimeData(data, userID);
    }

    @Override
    public void onStopOK(int channelID) {
        StarLog.d("XHLiveManager", "onStopOK ");
        // With isChanging set, this completes changeToBroadcaster or changeToAudience by rejoining
        // in the new role. As uploader, the start pipeline runs again with no callback; as viewer,
        // watching resumes on the same channel.
        if (manager.isChanging.get()) {
            if (manager.isUploader) {
                manager.startLive(manager.theLiveID, null);
            } else {
                manager.core.startWatching(BusinessIndexUtils.getIndex(manager.theLiveID), manager.theChannelID);
            }
        } else {
            // During a leave, the channel side marks itself done by nulling theChannelID. The
            // leave callback fires here only if the chatroom side has already nulled
            // theChatroomID; otherwise onChatroomStopOK fires it. Completion clears the whole
            // callbackMap, dropping any other pending callbacks.
            if (manager.callbackMap.containsKey("leaveLive")) {
                manager.theChannelID = null;
                if (manager.theChatroomID == null) {
                    ((IXHResultCallback) manager.callbackMap.get("leaveLive")).success(null);
                    manager.callbackMap.remove("leaveLive");
                    manager.callbackMap.clear();
                }
            } else {
                // A stop with no leave pending is a disconnect. Online-count polling is stopped,
                // and the app gets an error chosen by the channelID argument: zero gives the VDN
                // text, any other value the SRC text.
                if (manager.onLineTimer != null) {
                    manager.onLineTimer.cancel();
                    manager.onLineTimerTask.cancel();
                    manager.onLineTimer = null;
                    manager.onLineTimerTask = null;
                }

                if (channelID == 0) {
                    manager.liveManagerListener.onLiveError(manager.theLiveID, "ERROR_VDN_DISCONNECTED");
                } else {
                    manager.liveManagerListener.onLiveError(manager.theLiveID, "ERROR_SRC_DISCONNECTED");
                }
            }
            // Leave and disconnect both empty the uploader list. A role change keeps it so the
            // match timer can compare it with tmpList.
            manager.liveUserInfos.clear();
        }
        // This runs on every stop, including role changes, so a reason stored by onJoinFailed
        // lasts only until its own leave stops.
        manager.lastError = "unknow error";

    }

    /**
     * Owning manager whose fields this listener reads and writes directly.
     */
    public final XHLiveManager manager;
}
