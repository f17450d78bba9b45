package com.selrobex.starrtcsdk.core.pusher;

/**
 * Chooses the recorder that feeds a stream, and can swap it while the stream runs.
 */
public interface IVideoSrcChooser {
    void setRecorder(IXHRecorder recorder);

    /**
     * Swaps in a new recorder while the stream runs, unlike setRecorder.
     */
    void resetRecorder(IXHRecorder recorder);
}
