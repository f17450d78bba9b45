/*
 * Holds one audio frame as a byte buffer, a frame index and a length, reachable through public
 * fields or matching getters and setters.
 */
package com.selrobex.starrtcsdk.core.videosrc;

import com.selrobex.starrtcsdk.KeepMe;

@KeepMe
public class StarAudioData {
    public byte[] data;
    public long index;
    /**
     * Kept apart from data.length; no setter here checks or updates one from the other.
     */
    public long dataLength;

    public StarAudioData() {
    }
    public long getDataLength() {
        return dataLength;
    }

    public byte[] getData() {
        return data;
    }

    public long getIndex() {
        return index;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setDataLength(long dataLength) {
        this.dataLength = dataLength;
    }

    public void setIndex(long index) {
        this.index = index;
    }
}
