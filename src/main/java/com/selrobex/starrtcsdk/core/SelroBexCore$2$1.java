/*
 * Runnable posted to the core's handler that tells the VoIP listener view setup succeeded, by
 * passing true.
 */
package com.selrobex.starrtcsdk.core;

public class SelroBexCore$2$1 implements Runnable {
	public final SelroBexCore$2 outer;

	public SelroBexCore$2$1(SelroBexCore$2 outer) {
		this.outer = outer;
	}

	@Override
	public void run() {
		SelroBexCore.getVoipListener(outer.core).onSetupView(Boolean.valueOf(true));
	}
}
