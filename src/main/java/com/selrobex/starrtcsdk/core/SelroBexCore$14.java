/*
 * Timer task that fails a pending live-user-count request with a 5s timeout message, then clears
 * the stored callback so later checks find nothing pending.
 */
package com.selrobex.starrtcsdk.core;

import com.selrobex.starrtcsdk.apiInterface.IXHResultCallback;

import java.util.TimerTask;

public class SelroBexCore$14 extends TimerTask {
	public final SelroBexCore core;

	public SelroBexCore$14(SelroBexCore core) {
		this.core = core;
	}

	@Override
	public void run() {
		if(SelroBexCore.getLiveUserNumCallback(core) != null) {
			SelroBexCore.getLiveUserNumCallback(core).failed("5s timeout");
		}

		SelroBexCore.setLiveUserNumCallback(core,(IXHResultCallback)null);
	}
}
