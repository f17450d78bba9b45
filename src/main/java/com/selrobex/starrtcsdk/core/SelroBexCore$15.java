/*
 * Logging-only result callback: it writes the success flag and status code into a message, then
 * hands that message and the data to appendAndLogDebug under the core's tag.
 */
package com.selrobex.starrtcsdk.core;

import com.selrobex.starrtcsdk.core.im.callback.IStarCallback;

import app.util.TextUtils2;

public final class SelroBexCore$15 implements IStarCallback {
	@Override
	public void onResult(boolean b, String type, String data) {
		StringBuilder sb = new StringBuilder();
		sb.append("initVideoSize hardEncoderBig backfillVideoData reqSuccess=");
		sb.append(b);
		sb.append("|statusCode=");
		sb.append(type);
		sb.append("|data=");
		TextUtils2.appendAndLogDebug(sb, data, "SelroBexCore");
	}
}
