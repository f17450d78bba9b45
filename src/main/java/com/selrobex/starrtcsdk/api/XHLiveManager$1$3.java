/*
 * Callback that leaveLive gets when the channel closes. After the leave succeeds, the app gets a
 * live error "Closed" for the current live ID. A failed leave is only logged.
 */
package com.selrobex.starrtcsdk.api;

import com.selrobex.starrtcsdk.apiInterface.IXHResultCallback;

import app.util.TextUtils2;

public class XHLiveManager$1$3 implements IXHResultCallback {
    public final XHLiveManager$1 outer;

    public XHLiveManager$1$3(XHLiveManager$1 outerInstance) {
        this.outer = outerInstance;
    }

    @Override
    public void success(Object msg) {
        outer.manager.liveManagerListener.onLiveError(outer.manager.theLiveID, "Closed");
    }

    @Override
    public void failed(String errMsg) {
        TextUtils2.logErrorStr("channel closed and stop failed ", errMsg, "XHLiveManager");
    }
}
