/*
 * Timer task scheduled by startConnectChannel that asks the core for the current chatroom's online
 * count. The answer returns through onGetRoomOnlineNumber in the chatroom listener.
 */
package com.selrobex.starrtcsdk.api;

import com.selrobex.starrtcsdk.core.SelroBexCore;

import java.util.TimerTask;

public class XHLiveManager$4 extends TimerTask {

    public XHLiveManager$4(XHLiveManager outerInstance) {
        manager = outerInstance;
    }

    @Override
    public void run() {
        SelroBexCore.getInstance().queryRoomOnlineNumber(manager.theChatroomID);
    }

    public final XHLiveManager manager;
}
