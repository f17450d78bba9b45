package com.selrobex.starrtcsdk.core.im.listener;

import org.json.JSONObject;

/**
 * Events of the live channel (a live, meeting or super room stream) the user publishes to or
 * watches.
 */
public interface IStarLiveListener {
    /** The stream can start (the pusher is set), or it could not. */
    void onInitComplete(boolean isOK, String data);

    /**
     * channelID is the new channel's id when isOK, otherwise not a usable id.
     */
    void onCreateChannelComplete(boolean isOK, String channelID);

    /** Upload or download of the channel was granted. */
    void onJoinOK(String data);

    void onJoinFailed(String error);

    /**
     * Another user began publishing into the channel; info describes that user.
     */
    void onAddUploader(JSONObject info);

    void onRemoveUploader(JSONObject info);

    void onMembersUpdated(int number);

    void onChannelClosed();

    void onNetworkBad();

    /** The host left the channel. */
    void onActorLeave();

    void onError(String error);

    /** The stream stopped: 1 the upload, 0 the download. */
    void onStopOK(int code);

    /**
     * upId identifies which uploader sent the data.
     */
    void onRevRealtimeData(byte[] data, String upId);

    /**
     * The stream is also being pushed out over RTMP; the next four report that push.
     */
    void onPushRtmpOK(String data);

    void onPushRtmpFailed(String error);

    void onStopPushRtmpOK(String data);

    void onStopPushRtmpFailed(String error);

    void onPushStreamError(String error);
}
