/*
 * Thread subclass that runs the given Runnable and keeps a reference to the socket, which its own
 * code never reads.
 */
package com.selrobex.starrtcsdk.socket;

public class StarSocket$7 extends Thread {
    public final StarSocket socket;

    public StarSocket$7(StarSocket starSocket, Runnable runnable) {
        super(runnable);
        this.socket = starSocket;
    }
}
