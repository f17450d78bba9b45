package com.selrobex.starrtcsdk.core;

import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;

/**
 * Posted when a handler is set: hands a group message to the listener on the handler's thread.
 */
public class SelroBexCore$StarSocketCallback$6 implements Runnable {
    public final SelroBexCore.StarSocketCallback callback;
    public final XHIMMessage msg;

    public SelroBexCore$StarSocketCallback$6(SelroBexCore.StarSocketCallback callback, XHIMMessage msg) {
        this.callback = callback;
        this.msg = msg;
    }

    @Override
    public void run() {
        // Checked when the post runs, so a listener cleared after posting drops the group message.
        if (SelroBexCore.getGroupListener(callback.core) != null) {
            SelroBexCore.getGroupListener(callback.core).onMessageReceived(msg);
        }
    }
}
