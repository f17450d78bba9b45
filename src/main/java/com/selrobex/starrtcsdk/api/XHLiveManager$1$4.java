/*
 * Callback that leaveLive gets from the live listener's onError, carrying the error text. Once the
 * leave succeeds it reports that text to the app as a live error; otherwise it logs the stop
 * failure.
 */
package com.selrobex.starrtcsdk.api;

import com.selrobex.starrtcsdk.apiInterface.IXHResultCallback;

import app.util.TextUtils2;

public class XHLiveManager$1$4 implements IXHResultCallback {
    public final XHLiveManager$1 outer;
    public final String message;

    public XHLiveManager$1$4(XHLiveManager$1 outerInstance, String paramString) {
        this.outer = outerInstance;
        this.message = paramString;
    }

    @Override
    public void success(Object msg) {
        outer.manager.liveManagerListener.onLiveError(outer.manager.theLiveID, message);
    }

    @Override
    public void failed(String errMsg) {
        TextUtils2.logErrorStr("onError and stop failed ", errMsg, "XHLiveManager");
    }
}
