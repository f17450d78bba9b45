package com.selrobex.starrtcsdk.core;

import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;

/**
 * Posted when a handler is set: hands a one-to-one message to the listener on the handler's thread.
 */
public class SelroBexCore$StarSocketCallback$4 implements Runnable {
    public final SelroBexCore.StarSocketCallback callback;
    public final XHIMMessage msg;

    public SelroBexCore$StarSocketCallback$4(SelroBexCore.StarSocketCallback callback, XHIMMessage msg) {
        this.callback = callback;
        this.msg = msg;
    }

    @Override
    public void run() {
        // Checked when the post runs, not when it was made, so a listener cleared in between drops
        // the message.
        if (SelroBexCore.getC2cListener(callback.core) != null) {
            SelroBexCore.getC2cListener(callback.core).onReceivedMessage(msg);
        }
    }
}
