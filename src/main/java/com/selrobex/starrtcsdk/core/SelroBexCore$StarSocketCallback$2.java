/*
 * Handles each message in two stages: first the room codes go to the chat room listeners, then the
 * call codes drive the call state. That state is the static SelroBexCore.callActive flag, shared
 * by every core, plus core.currentPeerId. A message goes through the switch when no call is active
 * or when it comes from that peer. A new invite claims the state here and leaves the rest to
 * SelroBexCore$StarSocketCallback$3.
 */
package com.selrobex.starrtcsdk.core;

import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;

/**
 * Posted by onOnlineMessage when a handler is set: the same handling as its handler-less branch,
 * on the handler's thread. Room commands go to the chat room listeners; call signalling updates
 * the call state and the VoIP listener.
 */
public class SelroBexCore$StarSocketCallback$2 implements Runnable {
    public final SelroBexCore.StarSocketCallback callback;
    public final XHIMMessage msg;

    public SelroBexCore$StarSocketCallback$2(SelroBexCore.StarSocketCallback callback, XHIMMessage msg) {
        this.callback = callback;
        this.msg = msg;
    }

    @Override
    public void run() {
        SelroBexCore core = callback.core;
        int code = msg.code;
        if (core.chatroomListeners != null) {
            for (int i = 0; i < core.chatroomListeners.size(); i++) {
                // Only these room codes reach the listeners, one listener at a time; other codes,
                // call codes included, go on to the switch regardless.
                if (code == 2000 || code == 2002 || code == 2004 || code == 2100 || code == 2102 || code == 2104
                        || code == 2106 || code == 2200) {
                    core.chatroomListeners.get(i).onRevControlMessage(msg.fromId, code);
                }
            }
        }
        if (!SelroBexCore.callActive.get() || msg.fromId.equals(core.currentPeerId)) {
            switch (code) {
                case 1000:
                case 1100:
                    // Given the check above, this branch runs with a call active only when the
                    // sender is already currentPeerId, for example the 3 s invite heartbeat, so
                    // such a repeat is only recorded.
                    if (SelroBexCore.callActive.get()) {
                        if (!msg.fromId.equals(core.currentPeerId)) {
                            core.refuseVoip(msg.fromId);
                            if (core.voipListener != null) {
                                core.voipListener.onBusy(msg);
                            }
                        }
                    } else if (!SelroBexCore.StarSocketCallback.checkExpriedCallOf(callback, msg)) {
                        // The flag is set before the thread starts, so an invite from another user
                        // that arrives meanwhile finds a call active and gets the busy reply at
                        // the bottom.
                        SelroBexCore.callActive.set(true);
                        core.currentPeerId = msg.fromId;
                        new Thread(new SelroBexCore$StarSocketCallback$3(callback, msg)).start();
                    }
                    SelroBexCore.StarSocketCallback.recordContentOf(callback, msg);
                    return;
                case 1001:
                case 1002:
                case 1003:
                    // State is cleared before the listener is told, so the listener sees no active
                    // call; a 1001 to 1003 from anyone but the current peer during a call never
                    // gets here and is dropped.
                    SelroBexCore.callActive.set(false);
                    core.startedFlag.set(false);
                    core.currentPeerId = "";
                    if (core.voipListener != null) {
                        if (code == 1001) {
                            core.voipListener.onMiss(msg);
                        } else if (code == 1002) {
                            core.voipListener.onHangup(msg);
                        } else {
                            core.voipListener.onRefused(msg);
                        }
                    }
                    core.stopVoip(BusinessIndexUtils.getIndex(msg.fromId), false, core.voipPusher);
                    return;
                case 1004:
                    SelroBexCore.callActive.set(true);
                    core.currentPeerId = msg.fromId;
                    if (core.voipListener != null) {
                        core.voipListener.onConnected(msg);
                    }
                    return;
                default:
                    return;
            }
        }
        // Reached only during a call when the sender is not currentPeerId; any code other than an
        // invite from such a sender is ignored.
        if (SelroBexCore.callActive.get() && (code == 1000 || code == 1100)) {
            core.refuseVoip(msg.fromId);
            if (core.voipListener != null) {
                core.voipListener.onBusy(msg);
            }
        }
    }
}
