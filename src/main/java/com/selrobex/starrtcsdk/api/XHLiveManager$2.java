/*
 * Receives chatroom events from the core and drives the chatroom half of the live session.
 * Creating the chatroom starts channel creation, joining it connects the channel, and stopping it
 * completes a leave together with the live listener's onStopOK. Results of sends, mutes and kicks
 * are matched to pending callbacks in callbackMap by a key made of the operation name plus the
 * message index or user ID, and each callback is removed once used. Private control messages carry
 * numeric codes sent by the manager's invite, apply and command methods, and are turned into app
 * notifications or role changes.
 */
package com.selrobex.starrtcsdk.api;

import com.selrobex.starrtcsdk.apiInterface.IXHResultCallback;
import com.selrobex.starrtcsdk.core.im.listener.IStarIMChatroomListener;
import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;
import com.selrobex.starrtcsdk.core.utils.StarLog;

import app.util.TextUtils2;

public class XHLiveManager$2 implements IStarIMChatroomListener {

    public XHLiveManager$2(XHLiveManager outerInstance) {
        this.manager = outerInstance;
    }

    @Override
    public void onChatroomCreateOK(String chatroomID, int memberCount) {
        TextUtils2.logDebugStr("chatroomCreateOK ", chatroomID, "XHLiveManager");
        // The chatroom ID must be stored before the channel is requested, because
        // onCreateChannelComplete joins it to the channel ID to build the live ID.
        manager.theChatroomID = chatroomID;
        manager.core.createLive(manager.theChatroomID, manager.createInfo.getLiveType(), 0, manager.createInfo.getLiveName());
    }

    @Override
    public void onChatroomCreateFailed(String msg) {
        StarLog.e("XHLiveManager", "chatroomCreateFailed " + msg);
        // Creation stops here: no channel is requested, and the pending createLive callback gets
        // the chatroom error.
        if (manager.callbackMap.containsKey("createLive")) {
            ((IXHResultCallback) manager.callbackMap.get("createLive")).failed(msg);
            manager.callbackMap.remove("createLive");
        }
    }

    @Override
    public void onChatroomJoinOK(String chatroomID, int memberCount) {
        TextUtils2.logDebugStr("chatroomJoinOK ", chatroomID, "XHLiveManager");
        // With the chatroom joined, the channel is connected as stream or watch according to role,
        // and online-count polling starts.
        manager.startConnectChannel();
    }

    @Override
    public void onChatroomJoinFailed(String chatroomID, String reason) {
        StarLog.e("XHLiveManager", "chatroomJoinFailed " + reason);
        // This follows the pattern of a failed channel join: leave first, then let the helper fail
        // the pending start or watch callback once stopped.
        manager.lastError = reason;
        manager.leaveLive(new XHLiveManager$2$1(this, reason));
    }

    @Override
    public void onChatroomStopOK() {
        StarLog.d("XHLiveManager", "chatroomStopOK ");
        // This is the chatroom half of leave completion; onStopOK handles the channel half.
        // Whichever side finishes second fires leaveLive and clears callbackMap.
        manager.theChatroomID = null;
        if (manager.theChannelID == null && manager.callbackMap.containsKey("leaveLive")) {
            ((IXHResultCallback) manager.callbackMap.get("leaveLive")).success(null);
            manager.callbackMap.remove("leaveLive");
            manager.callbackMap.clear();
        }
    }

    @Override
    public void onChatRoomErr(String msg) {
        StarLog.e("XHLiveManager", "chatRoomErr " + msg);
        manager.leaveLive(new XHLiveManager$2$2(this, msg));
    }

    @Override
    public void onChatroomDeleteFailed(String chatroomID, String error) {

    }

    @Override
    public void onChatroomDeleteOK(String chatroomID) {

    }

    @Override
    public void onChatroomKickedOut() {
        StarLog.d("XHLiveManager", "chatroomKickedOut ");
        manager.leaveLive(new XHLiveManager$2$3(this));
    }

    @Override
    public void onSendMessageFailed(int msgID) {
        StarLog.e("XHLiveManager", "sendMessageFailed " + msgID);
        // msgID must equal the index that sendMessage or sendPrivateMessage used for the key.
        // Failure passes the ID as text; success passes it as an int.
        if (manager.callbackMap.containsKey("sendMessage" + msgID)) {
            ((IXHResultCallback) manager.callbackMap.get("sendMessage" + msgID)).failed(msgID + "");
            manager.callbackMap.remove("sendMessage" + msgID);
        }
    }

    @Override
    public void onSendMessageSuccess(int msgID) {
        StarLog.d("XHLiveManager", "sendMessageSuccess " + msgID);
        if (manager.callbackMap.containsKey("sendMessage" + msgID)) {
            ((IXHResultCallback) manager.callbackMap.get("sendMessage" + msgID)).success(msgID);
            manager.callbackMap.remove("sendMessage" + msgID);
        }
    }

    @Override
    public void onChatroomSendMsgBanned(int duration) {
        StarLog.d("XHLiveManager", "chatroomSendMsgBanned " + duration);
        manager.liveManagerListener.onSelfMuted(duration);
    }

    @Override
    public void onChatroomGetNewMsg(XHIMMessage msg) {
        TextUtils2.appendAndLogDebug(TextUtils2.newBuilder("chatroomGetNewMsg "), msg.contentData, "XHLiveManager");
        manager.liveManagerListener.onReceivedMessage(msg);
    }

    @Override
    public void onChatroomGetNewPrivateMsg(XHIMMessage msg) {
        TextUtils2.appendAndLogDebug(TextUtils2.newBuilder("chatroomGetNewPrivateMsg "), msg.contentData, "XHLiveManager");
        manager.liveManagerListener.onReceivePrivateMessage(msg);
    }

    @Override
    public void onRevControlMessage(String userID, int contentID) {
        StarLog.d("XHLiveManager", "revControlMessage " + userID + contentID);
        // Codes pair with the manager's senders. 2100 comes from inviteToBroadcaster, 2102 and
        // 2106 from agree and refuse invite, and 2000 from applyToBroadcaster. 2002 and 2004 come
        // from agree and refuse apply, 2104 is sent below after an accepted invite, and 2200 comes
        // from commandToAudience. Other codes are ignored.
        if (contentID == 2100) {
            manager.liveManagerListener.onInviteBroadcast(manager.theLiveID, userID);
        } else if (contentID == 2106) {
            // Replies count only while this side has an invite outstanding. Clearing the flag
            // makes a repeated or late reply a no-op.
            if (!manager.isInviteing.get()) return;
            manager.isInviteing.set(false);
            manager.liveManagerListener.onInviteResponsed(manager.theLiveID, XHConstants.XHLiveJoinResult.XHLiveJoinResult_refuse);
        } else if (contentID == 2102) {
            if (!manager.isInviteing.get()) return;
            manager.isInviteing.set(false);
            // On acceptance the inviter marks the user as uploader and sends 2104, which makes the
            // invitee run changeToBroadcaster.
            manager.core.setUploader(userID);
            manager.core.sendChatroomPrivateCodeMessage(userID, 2104);
            manager.liveManagerListener.onInviteResponsed(manager.theLiveID, XHConstants.XHLiveJoinResult.XHLiveJoinResult_accept);
        } else if (contentID == 2000) {
            manager.liveManagerListener.onApplyBroadcast(manager.theLiveID, userID);
        } else if (contentID == 2002) {
            // Apply replies follow the same one-shot rule, guarded by isApplying.
            if (!manager.isApplying.get()) return;
            manager.isApplying.set(false);
            manager.liveManagerListener.onApplyResponsed(manager.theLiveID, XHConstants.XHLiveJoinResult.XHLiveJoinResult_accept);
        } else if (contentID == 2004) {
            if (!manager.isApplying.get()) return;
            manager.isApplying.set(false);
            manager.liveManagerListener.onApplyResponsed(manager.theLiveID, XHConstants.XHLiveJoinResult.XHLiveJoinResult_refuse);
        } else if (contentID == 2104) {
            // The role change starts with no callback, so its completion shows only through actor
            // events.
            manager.changeToBroadcaster(null);
        } else if (contentID == 2200) {
            // Only an uploader steps down; an audience member ignores the command.
            if (!manager.isUploader) return;
            manager.changeToAudience(null);
            manager.liveManagerListener.onCommandToStopPlay(manager.theLiveID);
        }
    }

    @Override
    public void onChatroomBanToSendMsgFailed(String msg, int duration, String reason) {
        StarLog.e("XHLiveManager", "chatroomBanToSendMsgFailed " + msg + duration);
        // Mute results are keyed by user ID. If two mutes of one user are in flight, they share
        // one slot and the later registration wins.
        if (manager.callbackMap.containsKey("muteMembers" + msg)) {
            ((IXHResultCallback) manager.callbackMap.get("muteMembers" + msg)).failed(reason);
            manager.callbackMap.remove("muteMembers" + msg);
        }
    }

    @Override
    public void chatroomUnmuteFailed(String msg, String errCode) {
    }

    @Override
    public void onChatroomBanToSendMsgOK(String msg, int duration) {
        StarLog.d("XHLiveManager", "chatroomBanToSendMsgOK " + msg + duration);
        if (manager.callbackMap.containsKey("muteMembers" + msg)) {
            ((IXHResultCallback) manager.callbackMap.get("muteMembers" + msg)).success(duration);
            manager.callbackMap.remove("muteMembers" + msg);
        }
    }

    @Override
    public void onChatroomKickOutOK(String msg) {
        StarLog.d("XHLiveManager", "chatroomKickOutOK " + msg);
        // Kick results are keyed by the kicked user's ID in the same way.
        if (manager.callbackMap.containsKey("kickMember" + msg)) {
            ((IXHResultCallback) manager.callbackMap.get("kickMember" + msg)).success(msg);
            manager.callbackMap.remove("kickMember" + msg);
        }
    }

    @Override
    public void onChatroomKickOutFailed(String msg, String reason) {
        StarLog.e("XHLiveManager", "chatroomKickOutFailed " + msg + reason);
        if (manager.callbackMap.containsKey("kickMember" + msg)) {
            ((IXHResultCallback) manager.callbackMap.get("kickMember" + msg)).failed(reason);
            manager.callbackMap.remove("kickMember" + msg);
        }
    }

    @Override
    public void onGetRoomOnlineNumber(String chatroomID, int online) {
        StarLog.d("XHLiveManager", "getRoomOnlineNumber " + chatroomID + online);
        // Counts for another chatroom, such as a late poll reply after switching rooms, are
        // ignored; only the current room's count reaches the app.
        if (manager.liveManagerListener != null && chatroomID.equals(manager.theChatroomID)) {
            manager.liveManagerListener.onMembersUpdated(online);
        }
    }

    public final XHLiveManager manager;
}
