package com.selrobex.starrtcsdk.core;

/**
 * Stops the call-invite heartbeat timer; started on its own thread by startTimerTask when a call
 * is answered, fails or ends.
 */
public class SelroBexCore$StarSocketCallback$7 implements Runnable {
    public final SelroBexCore.StarSocketCallback callback;

    public SelroBexCore$StarSocketCallback$7(SelroBexCore.StarSocketCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Cancelling here keeps the thread that reported the call's end from doing the cancelling
        // itself.
        SelroBexCore.StarSocketCallback.cancelTimerTaskOf(callback);
    }
}
