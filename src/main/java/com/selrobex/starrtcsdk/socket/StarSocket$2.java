/*
 * Callback that creates a live channel on the source server once scheduling reports back. Which
 * kind of channel it creates depends on the captured StarLiveType and roomType. Live rooms and
 * meeting rooms each split into a public or a login channel, and super rooms always get a
 * broadcast channel. Every call combines the socket's stored server address, port, account, user
 * and auth key with the captured channel id, extra info and session id. The isSuccess flag and url
 * are not read, so the stored address decides whether anything happens.
 */
package com.selrobex.starrtcsdk.socket;

import com.selrobex.starrtcsdk.api.XHConstants;
import com.selrobex.starrtcsdk.core.im.callback.IStarCallback;
import com.selrobex.starrtcsdk.core.live.StarLiveType;
import com.selrobex.starrtcsdk.core.utils.StarLog;

import app.util.TextUtils2;

public class StarSocket$2 implements IStarCallback {
    public final StarSocket socket;
    public final StarLiveType liveType;
    public final int roomType;
    public final String channelId;
    public final int sessionId;
    public final String extraInfo;

    /**
     * The parameters map in order to socket, live type, room type, channel id, session id and
     * extra info; roomType is an enum ordinal, not a constant of its own.
     */
    public StarSocket$2(StarSocket starSocket, StarLiveType starLiveType, int i, String str, int i2, String str2) {
        this.socket = starSocket;
        this.liveType = starLiveType;
        this.roomType = i;
        this.channelId = str;
        this.sessionId = i2;
        this.extraInfo = str2;
    }

    @Override
    public void onScheduleReady(boolean isSuccess, String url, String reason) {
        // This logs before the address is checked, so a missing address still produces a log line
        // showing null or an empty host.
        StarLog.d(StarSocket.getLogTag(this.socket), TextUtils2.newBuilder("Get live src schedule url:").append(StarSocket.getSrcServerAddress(this.socket)).append(":").append(StarSocket.getSrcServerPort(this.socket)).toString());
        // Nothing to create until a source server address is known
        if (StarSocket.getSrcServerAddress(this.socket) == null || StarSocket.getSrcServerAddress(this.socket).isEmpty()) {
            return;
        }
        this.socket.interface_init_log_dir("/mnt/sdcard/starLog/live");
        // Each case returns on its own, so exactly one create call runs, or none for the default
        // case.
        switch (this.liveType) {
            case liveRoom:
                // The room type is matched by ordinal against the live-type enum; any other value,
                // including ones outside the enum, falls through to a login channel.
                if (this.roomType == XHConstants.XHLiveType.XHLiveTypeGlobalPublic.ordinal()) {
                    StarLog.d(StarSocket.getLogTag(this.socket), TextUtils2.newBuilder("@@@@@interface_starLiveCreatePublicChannel(").append(StarSocket.getSrcServerAddress(this.socket)).append(",").append(StarSocket.getSrcServerPort(this.socket)).append(",").append(StarSocket.getAccountId(this.socket)).append(",").append(StarSocket.getUserId(this.socket)).append(",").append(this.channelId).append(",2,").append(this.sessionId).append(")").toString());
                    // The literal 1 marks a live-room channel, where meeting rooms pass 2 and
                    // super rooms 3. extraInfo must not be null, since isEmpty is called on it,
                    // and an empty string is sent as null.
                    this.socket.interface_starLiveCreatePublicChannel(StarSocket.getSrcServerAddress(this.socket), StarSocket.getSrcServerPort(this.socket), StarSocket.getAccountId(this.socket), StarSocket.getUserId(this.socket), StarSocket.getAuthKey(this.socket), this.channelId, 1, this.extraInfo.isEmpty() ? null : this.extraInfo, this.sessionId);
                } else {
                    StarLog.d(StarSocket.getLogTag(this.socket), TextUtils2.newBuilder("@@@@@interface_starLiveCreateLoginChannel(").append(StarSocket.getSrcServerAddress(this.socket)).append(",").append(StarSocket.getSrcServerPort(this.socket)).append(",").append(StarSocket.getAccountId(this.socket)).append(",").append(StarSocket.getUserId(this.socket)).append(",").append(this.channelId).append(",2,").append(this.sessionId).append(")").toString());
                    // The login variant takes one more argument than the public one, a null placed
                    // just before the session id.
                    this.socket.interface_starLiveCreateLoginChannel(StarSocket.getSrcServerAddress(this.socket), StarSocket.getSrcServerPort(this.socket), StarSocket.getAccountId(this.socket), StarSocket.getUserId(this.socket), StarSocket.getAuthKey(this.socket), this.channelId, 1, this.extraInfo.isEmpty() ? null : this.extraInfo, null, this.sessionId);
                }
                return;
            case meetingRoom:
                // Meeting rooms are compared with the meeting-type enum instead; for example, a
                // roomType equal to XHMeetingTypeGlobalPublic's ordinal creates a public channel
                // with code 2.
                if (this.roomType == XHConstants.XHMeetingType.XHMeetingTypeGlobalPublic.ordinal()) {
                    StarLog.d(StarSocket.getLogTag(this.socket), TextUtils2.newBuilder("@@@@@interface_starLiveCreatePublicChannel(").append(StarSocket.getSrcServerAddress(this.socket)).append(",").append(StarSocket.getSrcServerPort(this.socket)).append(",").append(StarSocket.getAccountId(this.socket)).append(",").append(StarSocket.getUserId(this.socket)).append(",").append(this.channelId).append(",1,").append(this.sessionId).append(")").toString());
                    this.socket.interface_starLiveCreatePublicChannel(StarSocket.getSrcServerAddress(this.socket), StarSocket.getSrcServerPort(this.socket), StarSocket.getAccountId(this.socket), StarSocket.getUserId(this.socket), StarSocket.getAuthKey(this.socket), this.channelId, 2, this.extraInfo.isEmpty() ? null : this.extraInfo, this.sessionId);
                } else {
                    StarLog.d(StarSocket.getLogTag(this.socket), TextUtils2.newBuilder("@@@@@interface_starLiveCreateLoginChannel(").append(StarSocket.getSrcServerAddress(this.socket)).append(",").append(StarSocket.getSrcServerPort(this.socket)).append(",").append(StarSocket.getAccountId(this.socket)).append(",").append(StarSocket.getUserId(this.socket)).append(",").append(this.channelId).append(",1,").append(this.sessionId).append(")").toString());
                    this.socket.interface_starLiveCreateLoginChannel(StarSocket.getSrcServerAddress(this.socket), StarSocket.getSrcServerPort(this.socket), StarSocket.getAccountId(this.socket), StarSocket.getUserId(this.socket), StarSocket.getAuthKey(this.socket), this.channelId, 2, this.extraInfo.isEmpty() ? null : this.extraInfo, null, this.sessionId);
                }
                return;
            // Super rooms ignore roomType completely and always create a broadcast channel with
            // code 3.
            case superRoom:
                StarLog.d(StarSocket.getLogTag(this.socket), TextUtils2.newBuilder("@@@@@interface_starLiveCreateBroadcastChannel(").append(StarSocket.getSrcServerAddress(this.socket)).append(",").append(StarSocket.getSrcServerPort(this.socket)).append(",").append(StarSocket.getAccountId(this.socket)).append(",").append(StarSocket.getUserId(this.socket)).append(",").append(this.channelId).append(",3,").append(this.sessionId).append(")").toString());
                StarSocket starSocket = this.socket;
                starSocket.interface_starLiveCreateBroadcastChannel(StarSocket.getSrcServerAddress(starSocket), StarSocket.getSrcServerPort(this.socket), StarSocket.getAccountId(this.socket), StarSocket.getUserId(this.socket), StarSocket.getAuthKey(this.socket), this.channelId, 3, this.extraInfo.isEmpty() ? null : this.extraInfo, this.sessionId);
                return;
            // Any other live type creates nothing, although the log directory has already been set
            // above.
            default:
                return;
        }
    }
}
