/*
 * Turns a payment result map delivered in message 1001 into a call on the shared callback manager;
 * other message codes are ignored.
 */
package pay;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class PayResultHandler extends Handler {

	@SuppressWarnings("unused")
	@Override
	public void handleMessage(Message msg) {
		String resultStatus = null;
		if (msg.what == 1001) {
			@SuppressWarnings("unchecked")
			Map<String, String> result = (Map<String, String>) msg.obj;
			if (result != null) {
				Set<String> keys = result.keySet();
				Iterator iterator = keys.iterator();
				String keyName = null;
				while (iterator.hasNext()) {
					keyName = (String) iterator.next();
					if (TextUtils.equals(keyName, "resultStatus")) {
						resultStatus = result.get(keyName);
					} else if (TextUtils.equals(keyName, "result")) {
						String result2 = result.get(keyName);
					} else if (TextUtils.equals(keyName, "memo")) {
						String memo = result.get(keyName);
					}
				}
			}
			// Status 9000 notifies success and 6001 notifies cancel. Any other value, including
			// null when the map or the key is missing, notifies failure.
			if (TextUtils.equals(resultStatus, "9000")) {
				// The manager is fetched with PayManager's context, which matters only if no
				// instance exists yet.
				PayCallbackManager.getInstance(PayManager.context).notifySuccess();
			} else if (TextUtils.equals(resultStatus, "6001")) {
				PayCallbackManager.getInstance(PayManager.context).notifyCancel();
			} else {
				PayCallbackManager.getInstance(PayManager.context).notifyFailure();
			}
		}
	}
};
