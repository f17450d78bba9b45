package com.selrobex.starrtcsdk.core;

import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;

/**
 * Applies an incoming voip message to the core's call state; codes outside 1000 to 1004 are
 * ignored.
 */
public class SelroBexCore$StarSocketCallback$1 implements Runnable {
    public final SelroBexCore.StarSocketCallback callback;
    public final XHIMMessage msg;

    public SelroBexCore$StarSocketCallback$1(SelroBexCore.StarSocketCallback callback, XHIMMessage msg) {
        this.callback = callback;
        this.msg = msg;
    }

    @Override
    public void run() {
        switch(this.msg.code) {
            case 1000:
            // Codes 1000 and 1100 both mark an incoming call and record the sender as peer; 1000
            // is reported as a video call and 1100 as an audio call.
            case 1100:
                SelroBexCore.callActive.set(true);
                SelroBexCore.setPeerId(this.callback.this$0, this.msg.fromId);
                if (SelroBexCore.getVoipListener(this.callback.this$0) != null) {
                    // Timers are stopped only when a listener is set; without one they keep
                    // running.
                    this.callback.this$0.stopTimers();
                    if (this.msg.code == 1000) {
                        SelroBexCore.getVoipListener(this.callback.this$0).onCalling(this.msg.fromId);
                    } else {
                        SelroBexCore.getVoipListener(this.callback.this$0).onAudioCalling(this.msg.fromId);
                    }
                }
                break;
            // Codes 1001, 1002 and 1003 share one shape: clear the active and pending flags and
            // the peer id, notify the listener, then stop the call state for the sender's index.
            case 1001:
                SelroBexCore.callActive.set(false);
                SelroBexCore.getCallPending(this.callback.this$0).set(false);
                // The peer id is cleared before the listener runs, so listeners must use the id
                // passed to them.
                SelroBexCore.setPeerId(this.callback.this$0, "");
                if (SelroBexCore.getVoipListener(this.callback.this$0) != null) {
                    SelroBexCore.getVoipListener(this.callback.this$0).onRefused(this.msg.fromId);
                }

                this.callback.this$0.stopCallState(BusinessIndexUtils.getIndex(this.msg.fromId), false);
                break;
            case 1002:
                SelroBexCore.callActive.set(false);
                SelroBexCore.getCallPending(this.callback.this$0).set(false);
                SelroBexCore.setPeerId(this.callback.this$0, "");
                if (SelroBexCore.getVoipListener(this.callback.this$0) != null) {
                    SelroBexCore.getVoipListener(this.callback.this$0).onHangup(this.msg.fromId);
                }

                this.callback.this$0.stopCallState(BusinessIndexUtils.getIndex(this.msg.fromId), false);
                break;
            case 1003:
                SelroBexCore.callActive.set(false);
                SelroBexCore.getCallPending(this.callback.this$0).set(false);
                SelroBexCore.setPeerId(this.callback.this$0, "");
                if (SelroBexCore.getVoipListener(this.callback.this$0) != null) {
                    SelroBexCore.getVoipListener(this.callback.this$0).onBusy(this.msg.fromId);
                }

                this.callback.this$0.stopCallState(BusinessIndexUtils.getIndex(this.msg.fromId), false);
                break;
            // Code 1004 marks the call connected but, unlike 1000, leaves timers and the pending
            // flag untouched.
            case 1004:
                SelroBexCore.callActive.set(true);
                SelroBexCore.setPeerId(this.callback.this$0, this.msg.fromId);
                if (SelroBexCore.getVoipListener(this.callback.this$0) != null) {
                    SelroBexCore.getVoipListener(this.callback.this$0).onConnected(this.msg.fromId);
                }
        }

    }
}
