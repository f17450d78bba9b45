/*
 * Timer task that gives up on a peer-to-peer call. It builds code message 1002 from the logged-in
 * user to the current peer and sends it to the far side as JSON. It then stops the call for that
 * peer's index and reports "p2p connection timeout" to the voice-call listener, if one is set.
 */
package com.selrobex.starrtcsdk.core;

import com.selrobex.starrtcsdk.core.im.message.StarIMMessageBuilder;
import com.selrobex.starrtcsdk.core.im.message.XHIMMessage;

import app.util.TextUtils2;

import java.util.TimerTask;

public class SelroBexCore$4 extends TimerTask {
    public final SelroBexCore core;

    public SelroBexCore$4(SelroBexCore core) {
        this.core = core;
    }

    @Override
    public void run() {
        XHIMMessage msg = StarIMMessageBuilder.buildCodeMessage(SelroBexCore.getLoginUserName(this.core), SelroBexCore.getCurrentPeerId(this.core), 1002, null);
        String msgStr = msg.toJson();
        TextUtils2.logDebugStr("sendVoipP2PMessage:", msgStr, SelroBexCore.getLogTag(this.core));
        // The length passed is String.length(), a count of UTF-16 chars, not of encoded bytes.
        this.core.sendMsgDataToFar(msgStr, msgStr.length());
        // The peer id is read again here, after sending, to derive the business index of the call
        // to stop.
        this.core.stopP2PCall(BusinessIndexUtils.getIndex(SelroBexCore.getCurrentPeerId(this.core)), false);
        if (SelroBexCore.getVoipP2PListener(this.core) != null) {
            SelroBexCore.getVoipP2PListener(this.core).onCallError("p2p connection timeout");
        }

    }
}
