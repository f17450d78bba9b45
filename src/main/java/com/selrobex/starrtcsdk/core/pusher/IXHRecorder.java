package com.selrobex.starrtcsdk.core.pusher;

import android.content.Context;

import com.selrobex.starrtcsdk.api.XHConstants;
import com.selrobex.starrtcsdk.core.live.StarAudioConfig;

/**
 * A source of encoded audio and video for one stream (camera or app-fed frames).
 */
public interface IXHRecorder {
    void init(Context context, StarAudioConfig audioConfig, XHConstants.XHCropTypeEnum cropType, String pusherType,
              XHConstants.XHRtcMediaTypeEnum mediaType, int index);

    /**
     * Called after init, which supplies context, audio config, crop and media type.
     */
    void start();

    void stop();

    void pause();

    void resume();

    /**
     * Lets callers skip start or stop when the recorder is already in that state.
     */
    boolean isWorking();

    /** Lowers (or restores) the encoder's bitrate and frame rate. */
    void encodeLevelDown(int bitrate, int fps);
}
