/*
 * Callback that, once scheduling reports back, asks the socket to apply for a channel's download
 * from its stored VDN server for the given oid. It reports any non-zero result to the socket's
 * event listener.
 */
package com.selrobex.starrtcsdk.socket;

import com.selrobex.starrtcsdk.core.im.callback.IStarCallback;

import app.util.TextUtils2;

public class StarSocket$3 implements IStarCallback {
    public final StarSocket socket;
    public final String channelId;
    public final int oid;

    public StarSocket$3(StarSocket starSocket, String str, int i) {
        this.socket = starSocket;
        this.channelId = str;
        this.oid = i;
    }

    @Override
    public void onScheduleReady(boolean isSuccess, String url, String reason) {
        String tag = StarSocket.getLogTag(this.socket);
        TextUtils2.appendAndLog(TextUtils2.newBuilder("@@@@@applyDownLoadVideo: channelId=").append(this.channelId).append(" oid="), this.oid, tag);
        int result = this.socket.interface_starLiveApplyDownload(StarSocket.getVdnServerAddress(this.socket), StarSocket.getVdnServerPort(this.socket), StarSocket.getAccountId(this.socket), StarSocket.getUserId(this.socket), StarSocket.getAuthKey(this.socket), this.channelId, this.oid);
        // Any non-zero return counts as a failure, and the code is appended to the message; a
        // result of -1 gives "ApplyDownloadFailed -1". The event listener must be non-null at this
        // point.
        if (result != 0) {
            StarSocket.getEventListener(this.socket).onEvent("STARLIVE_EVENT_LIVE_VDN_APPLY_DOWNLOAD_FAILED", "ApplyDownloadFailed " + result);
        }
    }
}
