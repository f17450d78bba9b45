package com.selrobex.starrtcsdk.core.pusher;

import com.selrobex.starrtcsdk.core.utils.StarLog;

import app.util.TextUtils2;

import java.util.TimerTask;

/**
 * Stats timer task: it logs the per-second fill and sent-frame counts once a second and resets
 * them.
 */
public class XHCustomRecorder$1 extends TimerTask {
    public final XHCustomRecorder recorder;

    public XHCustomRecorder$1(XHCustomRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {
        StarLog.v("StarVideoPusher", TextUtils2.newBuilder(" fillCount:")
                .append(this.recorder.fillCount)
                .append("| fpsCount:")
                .append(this.recorder.fpsCount)
                .toString());
        // Plain unsynchronised field writes, so a count made on a worker thread during this reset
        // may be lost.
        this.recorder.fpsCount = 0;
        this.recorder.fillCount = 0;
    }
}
