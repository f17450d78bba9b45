/*
 * Runnable that resolves the chat room server's host name and then asks the socket to save one
 * room entry, made of id, type, name and extra data, to the shared chat room list.
 */
package com.selrobex.starrtcsdk.socket;

import com.selrobex.starrtcsdk.core.utils.StarLog;

import app.util.TextUtils2;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class StarSocket$5 implements Runnable {
    public final StarSocket socket;
    public final int roomType;
    public final String roomName;
    public final String roomExtra;
    public final String roomId;

    /**
     * The parameters map in order to socket, room type, name, extra data and room id, so callers
     * pass the id last.
     */
    public StarSocket$5(StarSocket starSocket, int i, String str, String str2, String str3) {
        this.socket = starSocket;
        this.roomType = i;
        this.roomName = str;
        this.roomExtra = str2;
        this.roomId = str3;
    }

    @Override
    public void run() {
        try {
            String addr = InetAddress.getByName(StarSocket.chatRoomServerHost).getHostAddress();
            int port = StarSocket.chatRoomServerPort;
            // The log shows type, name and extra data separated by bars but leaves out the room
            // id.
            StarLog.d(StarSocket.getLogTag(this.socket), "saveToChatRoomList " + addr + ":" + port + " " + this.roomType + "|" + this.roomName + "|" + this.roomExtra);
            // The id comes first here, ahead of type, name and extra, which differs from the
            // constructor order.
            this.socket.saveToChatRoomList(addr, port, this.roomId, this.roomType, this.roomName, this.roomExtra);
        } catch (UnknownHostException e) {
            // If resolution fails, the entry is not saved and the failure is only logged.
            e.printStackTrace();
            StarLog.e(StarSocket.getLogTag(this.socket), TextUtils2.newBuilder("=============Exception: ").append(e.toString()).toString());
        }
    }
}
