/*
 * Callback that leaveLive gets when this user is kicked from the chatroom. The app is told it was
 * kicked only after the session has been left; a failed leave is just logged.
 */
package com.selrobex.starrtcsdk.api;

import com.selrobex.starrtcsdk.apiInterface.IXHResultCallback;

import app.util.TextUtils2;

public class XHLiveManager$2$3 implements IXHResultCallback {
    public final XHLiveManager$2 outer;

    public XHLiveManager$2$3(XHLiveManager$2 outerInstance) {
        this.outer = outerInstance;
    }

    @Override
    public void success(Object msg) {
        outer.manager.liveManagerListener.onSelfKicked();
    }

    @Override
    public void failed(String errMsg) {
        TextUtils2.logErrorStr("chatroomKickedOut failed ", errMsg, "XHLiveManager");
    }
}
