/*
 * Callback that leaveLive gets on a chatroom error. After a successful leave it reports the
 * chatroom error message to the app as a live error; otherwise it only logs the stop failure.
 */
package com.selrobex.starrtcsdk.api;

import com.selrobex.starrtcsdk.apiInterface.IXHResultCallback;

import app.util.TextUtils2;

public class XHLiveManager$2$2 implements IXHResultCallback {
    public final XHLiveManager$2 outer;
    public final String message;

    public XHLiveManager$2$2(XHLiveManager$2 outerInstance, String paramString) {
        this.outer = outerInstance;
        this.message = paramString;
    }

    @Override
    public void success(Object msg) {
        outer.manager.liveManagerListener.onLiveError(outer.manager.theLiveID, message);
    }

    @Override
    public void failed(String errMsg) {
        TextUtils2.logErrorStr("chatRoomErr and stop failed ", errMsg, "XHLiveManager");
    }
}
