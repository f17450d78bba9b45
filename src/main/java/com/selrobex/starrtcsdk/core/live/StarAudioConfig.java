package com.selrobex.starrtcsdk.core.live;

/**
 * Audio encoder settings: the bitrate in kbps (sample rate and channels are fixed, 16 kHz mono).
 */
public class StarAudioConfig {
    /**
     * Kept as given in kbps; nothing here checks or changes it.
     */
    public int audioBitRate;

    public StarAudioConfig(int audioBitRate) {
        this.audioBitRate = audioBitRate;
    }
}
