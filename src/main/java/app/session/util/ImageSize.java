/*
 * Immutable pixel width and height, readable through the fields or the getters;
 * FileUtils.getImageSize creates one only when both values are positive.
 */
package app.session.util;

/**
 * The pixel size of an image (FileUtils.getImageSize).
 */
public class ImageSize {
    public final int width;
    public final int height;

    public ImageSize(int width, int height) {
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
