package com.selrobex.starrtcsdk.core.im.listener;

import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;

/**
 * Events of the chat room the user created or joined. The default methods are events only some
 * rooms (live, meeting, super room) act on.
 */
public interface IStarIMChatroomListener {
    /**
     * userCount is the number of members in the room at that moment.
     */
    void onChatroomCreateOK(String roomID, int userCount);

    void onChatroomCreateFailed(String error);

    void onChatroomJoinOK(String roomID, int userCount);

    void onChatroomJoinFailed(String roomID, String error);

    void onChatroomStopOK();

    void onChatRoomErr(String error);

    /** The user was kicked out of the room. */
    void onChatroomKickedOut();

    void onSendMessageSuccess(int msgIndex);

    void onSendMessageFailed(int msgIndex);

    /** The user may not send for this many seconds. */
    void onChatroomSendMsgBanned(int duration);

    /**
     * A message to the whole room.
     */
    void onChatroomGetNewMsg(XHIMMessage message);

    /**
     * A message sent to this user alone within the room.
     */
    void onChatroomGetNewPrivateMsg(XHIMMessage message);

    /**
     * duration is in seconds, as in onChatroomSendMsgBanned.
     */
    void onChatroomBanToSendMsgOK(String memberID, int duration);

    void onChatroomBanToSendMsgFailed(String memberID, int duration, String error);

    void onChatroomKickOutOK(String memberID);

    void onChatroomKickOutFailed(String memberID, String error);

    /**
     * The answer to a request for the room's current member count.
     */
    void onGetRoomOnlineNumber(String roomID, int userCount);

    /** A room command (code 2000-2200) from another member. */
    default void onRevControlMessage(String fromID, int code) {
    }

    default void onChatroomDeleteOK(String roomID) {
    }

    default void onChatroomDeleteFailed(String roomID, String error) {
    }

    default void onChatroomStopFailed(String roomID) {
    }

    default void chatroomUnmuteFailed(String memberID, String error) {
    }

    default void onChatroomPrepared(String roomID, int userCount) {
    }

    default void onChatroomReady() {
    }

    default void onChatroomEvent(String roomID, String info) {
    }

    /** The room's sending quota is used up. */
    default void onSendMessageNoFee() {
    }
}
