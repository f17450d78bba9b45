/*
 * Holds one video frame as raw bytes, their length, a frame index and the pixel width and height,
 * exposed as public fields with plain getters and setters.
 */
package com.selrobex.starrtcsdk.core.videosrc;

import com.selrobex.starrtcsdk.KeepMe;

@KeepMe
public class StarVideoData {
    public byte[] data;
    /**
     * Stored on its own, not taken from data.length; nothing here keeps the two in step.
     */
    public long dataLength;
    public long index;
    /**
     * Width and height accept any int, including zero or negative values, with no check here.
     */
    public int width;
    public int height;

    public StarVideoData() {
    }

    public byte[] getData() {
        return data;
    }

    public long getDataLength() {
        return dataLength;
    }

    public int getHeight() {
        return height;
    }

    public long getIndex() {
        return index;
    }

    public int getWidth() {
        return width;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setDataLength(long dataLength) {
        this.dataLength = dataLength;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIndex(long index) {
        this.index = index;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
