package com.selrobex.starrtcsdk.core.videosrc;

/**
 * Hook for the frames the SDK captures, before they are encoded; this default passes each frame on
 * unchanged. Apps override it to process frames.
 */
public class XHVideoSourceCallback {
    /**
     * What this returns goes on to be encoded; returning the same frame leaves it unchanged.
     */
    public StarVideoData onVideoFrame(StarVideoData videoData) {
        return videoData;
    }

    public StarAudioData onAudioFrame(StarAudioData audioData) {
        return audioData;
    }
}
