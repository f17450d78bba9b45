/*
 * Callback that leaveLive gets when a role change fails at channel init. Once the leave succeeds
 * it reports an init error for the current live ID to the app listener. If the leave fails, it
 * only logs.
 */
package com.selrobex.starrtcsdk.api;

import com.selrobex.starrtcsdk.apiInterface.IXHResultCallback;

import app.util.TextUtils2;

public class XHLiveManager$1$1 implements IXHResultCallback {
    public final XHLiveManager$1 outer;

    public XHLiveManager$1$1(XHLiveManager$1 outerInstance) {
        this.outer = outerInstance;
    }

    @Override
    public void success(Object msg) {
        outer.manager.liveManagerListener.onLiveError(outer.manager.theLiveID, "INIT LIVE ERROR ON CHAGE TO UPLOADER");
    }

    @Override
    public void failed(String errMsg) {
        TextUtils2.logDebugStr("initComplete failed and stop failed ", errMsg, "XHLiveManager");
    }
}
