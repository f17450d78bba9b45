package com.selrobex.starrtcsdk.apiInterface;

/**
 * Call events of a VoIP call; the String is the other user's id.
 */
public interface IXHVoipManagerListener {
    void onCalling(String fromID);
    void onAudioCalling(String fromID);
    void onRefused(String fromID);
    void onBusy(String fromID);
    void onMiss(String fromID);
    void onConnected(String fromID);
    void onHangup(String fromID);
    /**
     * The String here is an error code, not a user id.
     */
    void onError(String errorCode);
    void onReceiveRealtimeData(byte[] data);
    void onTransStateChanged(int state);
}
