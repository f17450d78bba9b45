/*
 * Declares the server-relayed call API. call, audioCall and accept take a Context and the other
 * user's id, while refuse, cancel and hangup take only a callback. Call events reach the
 * IXHVoipManagerListener given to addListener.
 */
package com.selrobex.starrtcsdk.apiInterface;

import android.content.Context;
import com.selrobex.starrtcsdk.api.XHConstants;
import com.selrobex.starrtcsdk.core.player.StarPlayer;

/**
 * One-to-one calls through the VoIP server.
 */
public interface IXHVoipManager {
    void addListener(IXHVoipManagerListener iXHVoipMgrListener);
    void audioCall(Context context, String targetID, IXHResultCallback callback);
    void call(Context context, String targetID, IXHResultCallback callback);
    void accept(Context context, String targetID, IXHResultCallback callback);
    void refuse(IXHResultCallback callback);
    void cancel(IXHResultCallback callback);
    void hangup(IXHResultCallback callback);
    /**
     * The remote user's view comes first and the local one second, the reverse of
     * IXHVoipP2PManager.setupView.
     */
    void setupView(StarPlayer renderViewForRemoteUser, StarPlayer renderViewForLocalUser, IXHResultCallback callback);
    void switchCamera();
    void switchCamera(int cameraId);
    void setAudioEnable(Boolean isEnable);
    void setVideoEnable(Boolean isEnable);
    void setRtcMediaType(XHConstants.XHRtcMediaTypeEnum type);
    XHConstants.XHRtcMediaTypeEnum getRtcMediaType();
    void clear();
}
