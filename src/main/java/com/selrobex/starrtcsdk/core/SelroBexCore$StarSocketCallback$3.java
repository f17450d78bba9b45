package com.selrobex.starrtcsdk.core;

import android.os.Handler;

import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;

/**
 * Runs on its own thread for an incoming call invite (1000 video, 1100 audio): takes the VoIP
 * server the caller was scheduled on from the invite (this resolves its address, so not on the
 * main thread), then tells the VoIP listener, on the handler's thread when one is set.
 */
public class SelroBexCore$StarSocketCallback$3 implements Runnable {
    public final SelroBexCore.StarSocketCallback callback;
    public final XHIMMessage msg;

    public SelroBexCore$StarSocketCallback$3(SelroBexCore.StarSocketCallback callback, XHIMMessage msg) {
        this.callback = callback;
        this.msg = msg;
    }

    @Override
    public void run() {
        // The listener is looked up when the notify step runs, so one set or cleared in the
        // meantime is what counts.
        final SelroBexCore core = callback.core;
        // With no server in the invite the schedule is left as it was, but the listener is still
        // told.
        if (msg.contentData != null && msg.contentData.length() > 0) {
            SelroBexCore.getSocket(core).setScheduleConfig(msg.contentData);
        }
        Runnable notify = new Runnable() {
            @Override
            public void run() {
                if (core.voipListener != null) {
                    // Any code other than 1000 is taken as an audio invite.
                    if (msg.code == 1000) {
                        core.voipListener.onCalling(msg);
                    } else {
                        core.voipListener.onAudioCalling(msg);
                    }
                }
            }
        };
        Handler handler = SelroBexCore.getHandler(core);
        if (handler != null) {
            handler.post(notify);
        } else {
            // With no handler the listener runs on this worker thread, not the main thread.
            notify.run();
        }
    }
}
