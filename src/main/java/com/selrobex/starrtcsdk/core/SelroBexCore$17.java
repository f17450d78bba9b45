/*
 * Timer task that pushes the current static frame count into stopSignalQueue and then resets the
 * count to zero.
 */
package com.selrobex.starrtcsdk.core;

import java.util.TimerTask;

public final class SelroBexCore$17 extends TimerTask {

	@Override
	public void run() {
		try {
			SelroBexCore.stopSignalQueue.put(SelroBexCore.frameCount);
			SelroBexCore.frameCount = 0;
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}
}
