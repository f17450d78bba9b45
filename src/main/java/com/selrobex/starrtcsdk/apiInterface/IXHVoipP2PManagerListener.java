package com.selrobex.starrtcsdk.apiInterface;

/**
 * Call events of a direct-link call; the String is the other user's id.
 */
public interface IXHVoipP2PManagerListener {
    /**
     * This listener has no onMiss or onTransStateChanged, unlike the VoIP one.
     */
    void onCalling(String fromID);
    void onAudioCalling(String fromID);
    void onRefused(String fromID);
    void onBusy(String fromID);
    void onConnected(String fromID);
    void onHangup(String fromID);
    void onError(String errorCode);
    void onReceiveRealtimeData(byte[] data);
}
