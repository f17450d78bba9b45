/*
 * Declares the meeting callbacks; onJoined, onLeft and onMeetingError carry the meeting id, and
 * the rest match the signatures in the live listener.
 */
package com.selrobex.starrtcsdk.apiInterface;

import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;

/**
 * Events of the meeting the user is in.
 */
public interface IXHMeetingManagerListener {
    /**
     * Both membership events give the meeting id first and the user id second.
     */
    void onJoined(String meetingID, String userID);
    void onLeft(String meetingID, String userID);
    void onMeetingError(String meetingID, String error);
    void onMembersUpdated(int number);
    void onPushStreamError(String error);
    void onReceivedMessage(XHIMMessage message);
    void onReceivePrivateMessage(XHIMMessage message);
    void onReceiveRealtimeData(byte[] data, String upUserId);
    void onSelfKicked();
    void onSelfMuted(int seconds);
}
