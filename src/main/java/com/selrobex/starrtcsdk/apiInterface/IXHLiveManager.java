/*
 * Declares the live API. createLive, startLive and watchLive name a live by its id, while
 * leaveLive, the role changes and the send methods take no live id. Events come back through the
 * IXHLiveManagerListener passed to addListener, and results of single requests come back through
 * each IXHResultCallback.
 */
package com.selrobex.starrtcsdk.apiInterface;

import com.selrobex.starrtcsdk.api.XHConstants;
import com.selrobex.starrtcsdk.api.XHLiveItem;
import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;
import com.selrobex.starrtcsdk.core.player.StarPlayer;

/**
 * Live streaming: create, start, watch and leave a live, manage its broadcasters and audience,
 * and talk in its room.
 */
public interface IXHLiveManager {
    void addListener(IXHLiveManagerListener listener);
    void createLive(XHLiveItem liveInfo, IXHResultCallback callback);
    void startLive(String liveID, IXHResultCallback callback);
    void watchLive(String liveID, IXHResultCallback callback);
    void leaveLive(IXHResultCallback callback);
    void pushRtmp(String rtmpAddr, IXHResultCallback callback);
    void stopPushRtmp(IXHResultCallback callback);
    /**
     * saveToList and deleteFromList take key, maxCount and liveID in that order, unlike queryList,
     * which puts liveID before key.
     */
    void saveToList(String key, int maxCount, String liveID, String value, IXHResultCallback callback);
    void deleteFromList(String key, int maxCount, String liveID, IXHResultCallback callback);
    void queryList(String liveID, String key, IXHResultCallback callback);
    void changeToBroadcaster(IXHResultCallback callback);
    void changeToAudience(IXHResultCallback callback);
    void changeToBig(String userID);
    void changeToSmall(String userID);
    void clear();
    /**
     * sendPrivateMessage takes the text first and the user id second, the reverse of
     * IXHMeetingManager.sendPrivateMessage.
     */
    XHIMMessage sendMessage(String msgContent, IXHResultCallback sendBack);
    XHIMMessage sendPrivateMessage(String msgContent, String userID, IXHResultCallback sendBack);
    /**
     * The six invite and apply methods return nothing and take no callback, so the caller gets no
     * direct result from them.
     */
    void inviteToBroadcaster(String userID);
    void agreeInviteToBroadcaster(String userId);
    void refuseInviteToBroadcaster(String userId);
    void applyToBroadcaster(String userId);
    void agreeApplyToBroadcaster(String userId);
    void refuseApplyToBroadcaster(String userId);
    void commandToAudience(String userID);
    void kickMember(String userID, IXHResultCallback sendBack);
    /**
     * Unlike kickMember and unMuteMember, muteMember also takes an int duration, named minute.
     */
    void muteMember(String userID, int minute, IXHResultCallback sendBack);
    void unMuteMember(String userID, IXHResultCallback sendBack);
    void setAudioEnable(Boolean audioOnly);
    void setVideoEnable(Boolean videoOnly);
    void setRtcMediaType(XHConstants.XHRtcMediaTypeEnum mediaTypeEnum);
    void setNullVideo(Boolean bitmap);
    void attachPlayerView(String userID, StarPlayer v, Boolean big);
    void switchCamera(int cameraID);
    void switchCamera();
}
