package com.selrobex.starrtcsdk.core;

import org.json.JSONObject;

/**
 * Runs on its own thread once the VoIP server is scheduled: makes it the server for the call
 * (its address is resolved here) and places the call there.
 */
public class SelroBexCore$StarSocketCallback$8$1 implements Runnable {
    public final SelroBexCore$StarSocketCallback$8 outer;
    public final JSONObject server;

    public SelroBexCore$StarSocketCallback$8$1(SelroBexCore$StarSocketCallback$8 outer, JSONObject server) {
        this.outer = outer;
        this.server = server;
    }

    @Override
    public void run() {
        // The server is made the call's own first, so the call below goes to this freshly set
        // server.
        SelroBexCore.getSocket(outer.callback.core).setScheduleConfig(server.toString());
        SelroBexCore.getSocket(outer.callback.core).doVoipCalling(server.toString());
    }
}
