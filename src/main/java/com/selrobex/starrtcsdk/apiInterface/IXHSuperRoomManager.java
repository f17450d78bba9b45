/*
 * Declares the super room API, which adds pickUpMic and layDownMic to a live-style set.
 * leaveSuperRoom and the member actions take no room id, while joinSuperRoom takes one, in a
 * parameter named liveID.
 */
package com.selrobex.starrtcsdk.apiInterface;

import com.selrobex.starrtcsdk.api.XHConstants;
import com.selrobex.starrtcsdk.api.XHSuperRoomItem;
import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;
import com.selrobex.starrtcsdk.core.player.StarPlayer;

/**
 * Super rooms (members take and leave the microphone): create, join, leave, manage members and
 * talk.
 */
public interface IXHSuperRoomManager {
    /**
     * Here commandToAudience takes a String named cmd, whereas the IXHLiveManager version takes a
     * user id.
     */
    void commandToAudience(String cmd);
    void addListener(IXHSuperRoomManagerListener listener);
    void layDownMic(IXHResultCallback callback);
    void changeToBig(String userID);
    void changeToSmall(String userID);
    void switchCamera(int cameraID);
    void switchCamera();
    void setAudioEnable(Boolean enable);
    void setVideoEnable(Boolean enable);
    void attachPlayerView(String userID, StarPlayer starPlayer,Boolean big);
    void clear();
    void createSuperRoom(XHSuperRoomItem superRoom,IXHResultCallback callback);
    void joinSuperRoom(String liveID, IXHResultCallback callback);
    void leaveSuperRoom(IXHResultCallback callback);
    void pickUpMic(IXHResultCallback callback);
    XHIMMessage sendMessage(String content,IXHResultCallback callback);
    /**
     * The text comes before targetID, as in IXHLiveManager and unlike IXHMeetingManager.
     */
    XHIMMessage sendPrivateMessage(String content,String targetID, IXHResultCallback callback);
    void kickMember(String memberID,IXHResultCallback callback);
    /**
     * The mute length is an int named mutedSec.
     */
    void muteMember(String memberID,int mutedSec,IXHResultCallback callback);
    void unMuteMember(String memberID,IXHResultCallback callback);
    /**
     * queryList takes two Strings named keys and values; saveToList puts a list name and an int
     * order in front of the same pair.
     */
    void queryList(String keys,String values,IXHResultCallback callback);
    void saveToList(String listName,int order,String keys,String values,IXHResultCallback callback);
    void setRtcMediaType(XHConstants.XHRtcMediaTypeEnum mediaType);
    void pushRtmp(String url,IXHResultCallback callback);
    void stopPushRtmp(IXHResultCallback callback);
}
