/*
 * Declares the super room callbacks; apart from onSuperRoomError, their signatures match those of
 * IXHLiveManagerListener, including the liveID parameter on the actor and stop-play events.
 */
package com.selrobex.starrtcsdk.apiInterface;

import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;

/**
 * Events of the super room the user is in.
 */
public interface IXHSuperRoomManagerListener {
    void onActorJoined(String liveID, String actorID);
    void onActorLeft(String liveID, String actorID);
    void onCommandToStopPlay(String liveID);
    void onMembersUpdated(int number);
    void onPushStreamError(String error);
    void onReceivedMessage(XHIMMessage message);
    void onReceivePrivateMessage(XHIMMessage message);
    void onReceiveRealtimeData(byte[] data, String upUserId);
    void onSelfKicked();
    void onSelfMuted(int seconds);
    /**
     * Takes the room id in a parameter named liveID, as onLiveError does.
     */
    void onSuperRoomError(String liveID, String error);
}
