package com.selrobex.starrtcsdk.apiInterface;

import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;

/**
 * Messages that arrive in the user's groups.
 */
public interface IXHGroupManagerListener {
    /**
     * Called once for each message received in any of the user's groups.
     */
    void onReceivedMessage(XHIMMessage message);
}
