package com.selrobex.starrtcsdk.apiInterface;

/**
 * Sends a block of real-time data (e.g. whiteboard strokes) into the current room.
 */
public interface IXHRealtimeDataSender {
    void sendRealtimeData(byte[] data);
}
