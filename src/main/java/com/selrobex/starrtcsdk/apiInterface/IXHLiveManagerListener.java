/*
 * Declares the callbacks that a live listener implements; the first eight carry the live id, and
 * the rest do not.
 */
package com.selrobex.starrtcsdk.apiInterface;

import com.selrobex.starrtcsdk.api.XHConstants;
import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;

/**
 * Events of the live the user is in.
 */
public interface IXHLiveManagerListener {
    void onActorJoined(String liveID, String actorID);
    void onActorLeft(String liveID, String actorID);
    void onApplyBroadcast(String liveID, String applyUserID);
    void onApplyResponsed(String liveID, XHConstants.XHLiveJoinResult result);
    void onInviteBroadcast(String liveID, String applyUserID);
    void onInviteResponsed(String liveID, XHConstants.XHLiveJoinResult result);
    void onCommandToStopPlay(String liveID);
    void onLiveError(String liveID, String error);
    void onMembersUpdated(int number);
    void onPushStreamError(String error);
    void onReceivedMessage(XHIMMessage message);
    void onReceivePrivateMessage(XHIMMessage message);
    /**
     * Hands over the raw bytes together with upUserId; IXHRealtimeDataSender sends data in the
     * same byte[] form.
     */
    void onReceiveRealtimeData(byte[] data, String upUserId);
    void onSelfKicked();
    /**
     * The mute length arrives as an int named seconds.
     */
    void onSelfMuted(int seconds);
}
