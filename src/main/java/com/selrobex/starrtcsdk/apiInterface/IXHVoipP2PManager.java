/*
 * Declares the direct-link call API; compared with IXHVoipManager it has no audioCall or
 * getRtcMediaType, and it adds exit, which takes no callback.
 */
package com.selrobex.starrtcsdk.apiInterface;

import android.content.Context;
import com.selrobex.starrtcsdk.api.XHConstants;
import com.selrobex.starrtcsdk.core.player.StarPlayer;

/**
 * One-to-one calls over a direct link between the two devices.
 */
public interface IXHVoipP2PManager {
    void call(Context context, String targetID, IXHResultCallback callback);
    void accept(Context context, String targetID, IXHResultCallback callback);
    void hangup(IXHResultCallback callback);
    void cancel(IXHResultCallback callback);
    void refuse(IXHResultCallback callback);
    void exit();
    void switchCamera();
    void switchCamera(int cameraId);
    void setRtcMediaType(XHConstants.XHRtcMediaTypeEnum mediaTypeEnum);
    /**
     * The local view comes first and the remote one second, the reverse of
     * IXHVoipManager.setupView.
     */
    void setupView(StarPlayer localSurface, StarPlayer remoteSurface, IXHResultCallback callback);
    void addListener(IXHVoipP2PManagerListener voipP2PManagerListener);
    void setAudioEnable(Boolean isEnable);
    void setVideoEnable(Boolean isEnable);
    void clear();
}
