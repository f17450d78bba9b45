/*
 * Callback that leaveLive gets when the channel join fails, carrying the join failure reason.
 * After the session is left, it fails the pending startLive or watchLive callback that matches the
 * current role and removes it. If the leave fails, it logs both reasons.
 */
package com.selrobex.starrtcsdk.api;

import com.selrobex.starrtcsdk.apiInterface.IXHResultCallback;
import com.selrobex.starrtcsdk.core.utils.StarLog;

public class XHLiveManager$1$2 implements IXHResultCallback {
    public final XHLiveManager$1 outer;
    public final String reason;

    public XHLiveManager$1$2(XHLiveManager$1 outerInstance, String paramString) {
        this.outer = outerInstance;
        this.reason = paramString;
    }

    @Override
    public void success(Object msg) {
        // isUploader is read when the leave completes, not when this object was made, so the
        // current role picks the callback. A missing key means no caller is waiting, and the
        // reason is dropped.
        if (outer.manager.isUploader) {
            if (!outer.manager.callbackMap.containsKey("startLive")) {
                return;
            }
            ((IXHResultCallback) outer.manager.callbackMap.get("startLive")).failed(reason);
            outer.manager.callbackMap.remove("startLive");
        } else {
            if (!outer.manager.callbackMap.containsKey("watchLive")) {
                return;
            }
            ((IXHResultCallback) outer.manager.callbackMap.get("watchLive")).failed(reason);
            outer.manager.callbackMap.remove("watchLive");
        }
    }

    @Override
    public void failed(String errMsg) {
        if (outer.manager.isUploader) {
            StarLog.e("XHLiveManager", "startLive onJoinFailed " + reason + "and stop failed " + errMsg);
        } else {
            StarLog.e("XHLiveManager", "watchLive onJoinFailed " + reason + "and stop failed" + errMsg);
        }
    }
}
