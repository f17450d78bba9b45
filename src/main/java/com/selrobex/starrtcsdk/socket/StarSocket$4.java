/*
 * Runnable that resolves the chat room server's host name to an IP address. It then asks the
 * socket to query the full chat room list, using the app key and token captured at construction.
 */
package com.selrobex.starrtcsdk.socket;

import com.selrobex.starrtcsdk.core.utils.StarLog;

import app.util.TextUtils2;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class StarSocket$4 implements Runnable {
    public final StarSocket socket;
    public final String appKey;
    public final String token;

    public StarSocket$4(StarSocket starSocket, String str, String str2) {
        this.socket = starSocket;
        this.appKey = str;
        this.token = str2;
    }

    @Override
    public void run() {
        try {
            // getByName may block while the name is looked up, so running this on a thread that
            // must stay responsive would stall that thread.
            String addr = InetAddress.getByName(StarSocket.chatRoomServerHost).getHostAddress();
            int port = StarSocket.chatRoomServerPort;
            StarLog.d(StarSocket.getLogTag(this.socket), "queryAllChatRoomList " + addr + ":" + port);
            this.socket.queryAllChatRoomList(addr, port, this.appKey, this.token);
        } catch (UnknownHostException e) {
            e.printStackTrace();
            StarLog.e(StarSocket.getLogTag(this.socket), TextUtils2.newBuilder("=============Exception: ").append(e.toString()).toString());
        }
    }
}
