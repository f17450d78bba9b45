package com.selrobex.starrtcsdk.core.im.listener;

import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;

/**
 * One-to-one messages: received ones and the outcome of sent ones (by message index).
 */
public interface IStarIMC2CListener {
    void onReceivedMessage(XHIMMessage message);

    void onReceivedSystemMessage(XHIMMessage message);

    /**
     * msgIndex is the one the message was sent with, so a send can be matched to its outcome.
     */
    void onSendMessageSuccess(int msgIndex);

    void onSendMessageFailed(int msgIndex);
}
