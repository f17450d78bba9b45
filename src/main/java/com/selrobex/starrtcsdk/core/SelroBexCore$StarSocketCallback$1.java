/*
 * Applies one incoming peer-to-peer control message to the core's call state, by its code. Codes
 * 1000 and 1100 report an incoming call. Codes 1001, 1002 and 1003 end the call, and 1004 marks it
 * connected. callActive is static, so its value is shared by every core, while the started flag
 * and peer id belong to this message's core.
 */
package com.selrobex.starrtcsdk.core;

import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;

public class SelroBexCore$StarSocketCallback$1 implements Runnable {
    public final SelroBexCore.StarSocketCallback callback;
    public final XHIMMessage msg;

    public SelroBexCore$StarSocketCallback$1(SelroBexCore.StarSocketCallback callback, XHIMMessage msg) {
        this.callback = callback;
        this.msg = msg;
    }

    @Override
    public void run() {
        // Codes not listed fall out of the switch and change nothing.
        switch(this.msg.code) {
            case 1000:
            case 1100:
                // Code 1000 goes to onIncomingCall and 1100 to onIncomingAudioCall; apart from
                // that, both take the same steps.
                SelroBexCore.callActive.set(true);
                SelroBexCore.setCurrentPeerId(this.callback.core, this.msg.fromId);
                if (SelroBexCore.getVoipP2PListener(this.callback.core) != null) {
                    // Voice data transfer starts only when a listener is set, as in the
                    // handler-less branch of onDirectLinkMessage.
                    this.callback.core.startTransVoipData();
                    if (this.msg.code == 1000) {
                        SelroBexCore.getVoipP2PListener(this.callback.core).onIncomingCall(this.msg.fromId);
                    } else {
                        SelroBexCore.getVoipP2PListener(this.callback.core).onIncomingAudioCall(this.msg.fromId);
                    }
                }
                break;
            case 1001:
                SelroBexCore.callActive.set(false);
                // Unlike the incoming-call cases, ending a call also clears the started flag.
                SelroBexCore.getStartedFlag(this.callback.core).set(false);
                // The stored peer is emptied before the stop, so stopP2PCall takes its index from
                // the message sender, not from the core.
                SelroBexCore.setCurrentPeerId(this.callback.core, "");
                if (SelroBexCore.getVoipP2PListener(this.callback.core) != null) {
                    SelroBexCore.getVoipP2PListener(this.callback.core).onCallHungUp(this.msg.fromId);
                }

                // The listener hears the hang-up before the call is stopped; 1002, the code the
                // timeout task sends, takes exactly these steps too.
                this.callback.core.stopP2PCall(BusinessIndexUtils.getIndex(this.msg.fromId), false);
                break;
            case 1002:
                SelroBexCore.callActive.set(false);
                SelroBexCore.getStartedFlag(this.callback.core).set(false);
                SelroBexCore.setCurrentPeerId(this.callback.core, "");
                if (SelroBexCore.getVoipP2PListener(this.callback.core) != null) {
                    SelroBexCore.getVoipP2PListener(this.callback.core).onCallHungUp(this.msg.fromId);
                }

                this.callback.core.stopP2PCall(BusinessIndexUtils.getIndex(this.msg.fromId), false);
                break;
            case 1003:
                SelroBexCore.callActive.set(false);
                SelroBexCore.getStartedFlag(this.callback.core).set(false);
                SelroBexCore.setCurrentPeerId(this.callback.core, "");
                if (SelroBexCore.getVoipP2PListener(this.callback.core) != null) {
                    SelroBexCore.getVoipP2PListener(this.callback.core).onCallRefused(this.msg.fromId);
                }

                // Same teardown as a hang-up, but the listener gets onCallRefused instead of
                // onCallHungUp.
                this.callback.core.stopP2PCall(BusinessIndexUtils.getIndex(this.msg.fromId), false);
                break;
            case 1004:
                // Only code 1004 marks the call active without starting voice data transfer or
                // touching the started flag.
                SelroBexCore.callActive.set(true);
                SelroBexCore.setCurrentPeerId(this.callback.core, this.msg.fromId);
                if (SelroBexCore.getVoipP2PListener(this.callback.core) != null) {
                    SelroBexCore.getVoipP2PListener(this.callback.core).onCallConnected(this.msg.fromId);
                }
        }

    }
}
