package com.selrobex.starrtcsdk.core.im.callback;

import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;

/**
 * What StarSocket reports to the core: named events with their data, and the messages it
 * receives, by kind.
 */
public interface IStarSocketCallback {
    /** An event, named by one of StarSocket's event constants, with its data. */
    void onEvent(String event, Object data);

    /** A control message (type 0): call signalling and room commands. */
    void onOnlineMessage(XHIMMessage message);

    /** A one-to-one text message. */
    void onNewMessage(XHIMMessage message);

    /**
     * A message sent to a group the user belongs to.
     */
    void onGroupMessage(XHIMMessage message);

    /**
     * A message from the system rather than another user.
     */
    void onSystemMessage(XHIMMessage message);

    /** A message that came over the direct (P2P) link. */
    void onDirectLinkMessage(XHIMMessage message);

    /**
     * A socket failure, reported only by its numeric code.
     */
    void onError(int code);
}
