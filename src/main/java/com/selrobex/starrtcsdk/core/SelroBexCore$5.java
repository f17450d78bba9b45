/*
 * Runnable that tells the voice-call listener the hang-up finished, with an empty string; the
 * listener is read without a null check, so it must be set when this runs.
 */
package com.selrobex.starrtcsdk.core;

public class SelroBexCore$5 implements Runnable {
    public final SelroBexCore core;

    public SelroBexCore$5(SelroBexCore core) {
        this.core = core;
    }

    @Override
    public void run() {
        SelroBexCore.getVoipP2PListener(this.core).onHangupCompleted("");
    }
}
