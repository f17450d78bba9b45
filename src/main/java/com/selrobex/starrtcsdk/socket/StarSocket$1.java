/*
 * Callback that starts uploading a live stream for one channel once a scheduling step reports
 * back. On failure it only logs the reason and stops. On success it logs the source server the
 * socket already holds, points native logging at a fixed directory, and then calls
 * interface_starLiveStartUploadSrcServer. That call combines the socket's address, port, account,
 * user and auth key with the channel, quality and stream type captured at construction.
 */
package com.selrobex.starrtcsdk.socket;

import com.selrobex.starrtcsdk.core.im.callback.IStarCallback;
import com.selrobex.starrtcsdk.core.utils.StarLog;

import app.util.TextUtils2;

public class StarSocket$1 implements IStarCallback {
    public final StarSocket socket;
    public final String channelId;
    public final int streamType;
    public final int quality;

    /**
     * The parameters map in order to socket, channelId, streamType and quality; callers must pass
     * the stream type before the quality.
     */
    public StarSocket$1(StarSocket starSocket, String str, int i, int i2) {
        this.socket = starSocket;
        this.channelId = str;
        this.streamType = i;
        this.quality = i2;
    }

    @Override
    public void onScheduleReady(boolean isSuccess, String url, String reason) {
        if (!isSuccess) {
            StarLog.d(StarSocket.getLogTag(this.socket), TextUtils2.newBuilder("@@@@@Get live src schedule failed: ").append(reason).toString());
            return;
        }
        StarLog.d(StarSocket.getLogTag(this.socket), TextUtils2.newBuilder("@@@@@Get live src schedule url:").append(StarSocket.getSrcServerAddress(this.socket)).append(":").append(StarSocket.getSrcServerPort(this.socket)).toString());
        this.socket.interface_init_log_dir("/mnt/sdcard/starLog/live");
        StarLog.d(StarSocket.getLogTag(this.socket), TextUtils2.newBuilder("@@@@@ChannelId is ").append(this.channelId).append(", apply upload stream").toString());
        StarLog.d(StarSocket.getLogTag(this.socket), TextUtils2.newBuilder("@@@@@interface_starLiveStartUploadSrcServer(").append(StarSocket.getSrcServerAddress(this.socket)).append(",").append(StarSocket.getSrcServerPort(this.socket)).append(",").append(StarSocket.getAccountId(this.socket)).append(",").append(StarSocket.getUserId(this.socket)).append(",").append(this.channelId).append(",").append(this.streamType).append(")").toString());
        // Here quality comes before streamType, the reverse of the constructor order, and the auth
        // key is sent although the log line above leaves it out.
        this.socket.interface_starLiveStartUploadSrcServer(StarSocket.getSrcServerAddress(this.socket), StarSocket.getSrcServerPort(this.socket), StarSocket.getAccountId(this.socket), StarSocket.getUserId(this.socket), StarSocket.getAuthKey(this.socket), this.channelId, this.quality, this.streamType);
    }
}
