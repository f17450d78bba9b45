package com.selrobex.starrtcsdk.core.im.listener;

/**
 * Events of a call over the direct (P2P) link; the Strings are the other user's id or an error.
 */
public interface IStarVoipP2PListener {
    /**
     * userId is the caller; the audio-only variant follows.
     */
    void onIncomingCall(String userId);

    void onIncomingAudioCall(String userId);

    /** The direct link is up. */
    void onCallReady();

    void onCallAnswered();

    void onCallUnanswered();

    void onCallError(String reason);

    void onCallConnected(String userId);

    void onCallRefused(String userId);

    void onCallHungUp(String userId);

    void onCallBusy(String userId);

    void onCallFailed(String reason);

    /**
     * This side's answer to the incoming call went through.
     */
    void onAccepted();

    void onAcceptFailed(String error);

    void onRealtimeData(byte[] data);

    void onViewSetup(Boolean isSetupOpposite);

    void onHangupCompleted(String userId);
}
