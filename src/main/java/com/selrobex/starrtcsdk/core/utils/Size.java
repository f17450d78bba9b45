package com.selrobex.starrtcsdk.core.utils;

/**
 * A width and height pair, such as one camera preview size.
 */
public class Size {
    public int width;
    public int height;

    /**
     * No checks, so zero or negative sizes are kept as given.
     */
    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
