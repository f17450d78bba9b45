/*
 * Declares the meeting API. Unlike IXHLiveManager, leaveMeeting and the member actions kickMember,
 * muteMember and unMuteMember all take the meeting id first. Results come through
 * IXHResultCallback, and events come through the IXHMeetingManagerListener given to addListener.
 */
package com.selrobex.starrtcsdk.apiInterface;

import com.selrobex.starrtcsdk.api.XHConstants;
import com.selrobex.starrtcsdk.api.XHMeetingItem;
import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;
import com.selrobex.starrtcsdk.core.player.StarPlayer;

/**
 * Meetings: create, join and leave, manage members, and talk in the meeting room.
 */
public interface IXHMeetingManager {
    void addListener(IXHMeetingManagerListener listener);
    void attachPlayerView(String userId, StarPlayer player, Boolean changeToBig);
    void changeToBig(String userId);
    void changeToSmall(String userId);
    void clear();
    void createMeeting(XHMeetingItem createInfo, IXHResultCallback callback);
    /**
     * deleteFromList and saveToList also start with the meeting id, then take an int (startIndex
     * or level) and the user id; the live list methods order their arguments differently.
     */
    void deleteFromList(String meetingID, int startIndex, String userId, IXHResultCallback callback);
    void joinMeeting(String meetingID, IXHResultCallback callback);
    void kickMember(String meetingID, String memberID, IXHResultCallback callback);
    void leaveMeeting(String meetingID, IXHResultCallback callback);
    /**
     * The mute length is an int named time.
     */
    void muteMember(String meetingID, String memberID, int time, IXHResultCallback callback);
    void pushRtmp(String rtmpUrl, IXHResultCallback callback);
    void queryList(String meetingID, String userId, IXHResultCallback callback);
    void saveToList(String meetingID, int level, String userId, String data, IXHResultCallback callback);
    void setAudioEnable(Boolean enable);
    void setRtcMediaType(XHConstants.XHRtcMediaTypeEnum mediaType);
    void setVideoEnable(Boolean enable);
    void stopPushRtmp(IXHResultCallback callback);
    void switchCamera();
    void switchCamera(int index);
    void unMuteMember(String meetingID, String memberID, IXHResultCallback callback);
    XHIMMessage sendMessage(String text, IXHResultCallback callback);
    /**
     * Here the user id comes before the text, the reverse of IXHLiveManager and
     * IXHSuperRoomManager.
     */
    XHIMMessage sendPrivateMessage(String userId, String text, IXHResultCallback callback);
}
