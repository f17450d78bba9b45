package com.selrobex.starrtcsdk.core.im.listener;

import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;

/**
 * Events of a call through the VoIP server: signalling messages from the other side, and the
 * outcome of this side's requests.
 */
public interface IStarVoipListener {
    /**
     * Invites are dispatched by code: 1000 comes here, any other invite code to onAudioCalling.
     */
    void onCalling(XHIMMessage message);

    void onAudioCalling(XHIMMessage message);

    void onRefused(XHIMMessage message);

    void onHangup(XHIMMessage message);

    void onBusy(XHIMMessage message);

    void onMiss(XHIMMessage message);

    void onConnected(XHIMMessage message);

    /**
     * The outcome of this side's own call request, not of a message from the other side.
     */
    void onCallSuccess(String result);

    void onCallFailed(String error);

    void onAcceptSuccess(String result);

    void onAcceptFailed(String error);

    void onHangupSuccess(String result);

    void onError(String error);

    /**
     * status tells whether the views for the call should be set up.
     */
    void onSetupView(Boolean status);

    void onReceiveRealtimeData(byte[] data);

    void onTransStateChanged(int state);
}
