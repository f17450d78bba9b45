package app.main.core.session.model;

/**
 * The body of an image message: besides the file, a small local copy and the thumbnail URL.
 */
public class ImageContent extends FileContent {
    /**
     * thumbPath is not set when a message comes from the server.
     */
    public String thumbPath;
    /**
     * From the server this is its pic, or the full image URL when pic is null or empty.
     */
    public String thumbUrl;

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }
}
