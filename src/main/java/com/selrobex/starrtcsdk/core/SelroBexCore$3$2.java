/*
 * Posted to the core's handler so the voice-call listener receives onViewSetup(false) on that
 * handler's thread.
 */
package com.selrobex.starrtcsdk.core;

public class SelroBexCore$3$2 implements Runnable {
    public final SelroBexCore$3 outer;

    public SelroBexCore$3$2(SelroBexCore$3 outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        SelroBexCore.getVoipP2PListener(this.outer.core).onViewSetup(false);
    }
}
