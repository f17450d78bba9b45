/*
 * Runnable that resolves the chat room server's host name and asks the socket to remove one room,
 * given by id, type and name, from the shared chat room list.
 */
package com.selrobex.starrtcsdk.socket;

import com.selrobex.starrtcsdk.core.utils.StarLog;

import app.util.TextUtils2;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class StarSocket$6 implements Runnable {
    public final StarSocket socket;
    public final int roomType;
    public final String roomName;
    public final String roomId;

    /**
     * The parameters map in order to socket, room type, room name and room id, with the id last.
     */
    public StarSocket$6(StarSocket starSocket, int i, String str, String str2) {
        this.socket = starSocket;
        this.roomType = i;
        this.roomName = str;
        this.roomId = str2;
    }

    @Override
    public void run() {
        try {
            String addr = InetAddress.getByName(StarSocket.chatRoomServerHost).getHostAddress();
            int port = StarSocket.chatRoomServerPort;
            StarLog.d(StarSocket.getLogTag(this.socket), "deleteFromChatRoomList " + addr + ":" + port + " " + this.roomType + " " + this.roomName);
            // Unlike the save path, no extra data is passed; the removal uses only the id, type
            // and name.
            this.socket.delFromChatRoomList(addr, port, this.roomId, this.roomType, this.roomName);
        } catch (UnknownHostException e) {
            // A failed lookup leaves the room listed, and the only trace is the error log.
            e.printStackTrace();
            StarLog.e(StarSocket.getLogTag(this.socket), TextUtils2.newBuilder("=============Exception: ").append(e.toString()).toString());
        }
    }
}
