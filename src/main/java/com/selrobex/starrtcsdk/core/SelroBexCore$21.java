/*
 * Tears down the voice-call pusher held by the core after a half-second pause. In order, it stops
 * the pusher's codec on the socket and closes the far side. It then removes the pusher's index
 * from the remote and local player collections, clears that index's GL surface, stops the pusher
 * and sets the core's pusher to null.
 */
package com.selrobex.starrtcsdk.core;

import com.selrobex.starrtcsdk.core.pusher.StarVideoPusher;
import com.selrobex.starrtcsdk.core.utils.StarLog;

public class SelroBexCore$21 implements Runnable {
    public final SelroBexCore core;

    public SelroBexCore$21(SelroBexCore core) {
        this.core = core;
    }

    @Override
    public void run() {
        // The pause runs before any teardown; if the sleep is interrupted, the trace is printed
        // and teardown goes on anyway.
        try {
            Thread.sleep(500L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // With no pusher set, nothing is torn down and only the log line is written, so a repeated
        // run is harmless.
        if (SelroBexCore.getVoipPusher(this.core) != null) {
            SelroBexCore.getSocket(this.core).stopCodec(1, SelroBexCore.getVoipPusher(this.core).getIndex());
            SelroBexCore.getSocket(this.core).interface_closeFarVoip();
            SelroBexCore.getRemotePlayers(this.core).remove(Integer.valueOf(SelroBexCore.getVoipPusher(this.core).getIndex()));
            SelroBexCore.getLocalPlayers(this.core).remove(Integer.valueOf(SelroBexCore.getVoipPusher(this.core).getIndex()));
            SelroBexCore.getSocket(this.core).clearGLSurfaceView(SelroBexCore.getVoipPusher(this.core).getIndex());
            SelroBexCore.getVoipPusher(this.core).stop();
            // Nulling the field last keeps the index readable for every step above.
            SelroBexCore.setVoipPusher(this.core, (StarVideoPusher)null);
        }

        StarLog.d(SelroBexCore.getLogTag(this.core), "STAR_EVENT_VOIP_STOP_OK livePusher stop");
    }
}
