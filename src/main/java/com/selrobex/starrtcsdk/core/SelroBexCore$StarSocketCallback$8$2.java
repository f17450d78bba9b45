package com.selrobex.starrtcsdk.core;

import java.util.TimerTask;

/**
 * The call-invite heartbeat, every 3 s while calling: sends the invite (code 1000, with the VoIP
 * server) to the callee again. The callee drops repeats with the same content.
 */
public class SelroBexCore$StarSocketCallback$8$2 extends TimerTask {
    public final SelroBexCore$StarSocketCallback$8 outer;

    public SelroBexCore$StarSocketCallback$8$2(SelroBexCore$StarSocketCallback$8 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        SelroBexCore core = outer.callback.core;
        // Peer and server are read on every tick, so a change takes effect on the next resend.
        SelroBexCore.sendVoipMessageOf(core, SelroBexCore.getCurrentPeerId(core), 1000, SelroBexCore.getScheduleInfo(core));
    }
}
