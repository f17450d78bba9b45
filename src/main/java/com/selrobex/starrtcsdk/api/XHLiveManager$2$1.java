/*
 * Callback that leaveLive gets after a chatroom join fails. Once the leave finishes, it fails the
 * pending startLive or watchLive callback with the join reason, picked by the current isUploader,
 * and removes it. If the leave itself fails, it only logs both reasons.
 */
package com.selrobex.starrtcsdk.api;

import com.selrobex.starrtcsdk.apiInterface.IXHResultCallback;
import com.selrobex.starrtcsdk.core.utils.StarLog;

public class XHLiveManager$2$1 implements IXHResultCallback {
    public final XHLiveManager$2 outer;
    public final String reason;

    public XHLiveManager$2$1(XHLiveManager$2 outerInstance, String paramString) {
        this.outer = outerInstance;
        this.reason = paramString;
    }

    @Override
    public void success(Object msg) {
        // The role is read at completion time. A missing key means no caller is waiting, so the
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
            StarLog.e("XHLiveManager", "startLive chatroomJoinFailed " + reason + "and stop failed " + errMsg);
        } else {
            StarLog.e("XHLiveManager", "watchLive chatroomJoinFailed " + reason + "and stop failed " + errMsg);
        }
    }
}
