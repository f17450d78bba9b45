package app.main.core.session.model;

/**
 * The body of a video message: besides the file, its thumbnail URL and extra, the path of a
 * frame taken as the local thumbnail.
 */
public class VideoContent extends FileContent {
    /**
     * toMessageItem does not send this, and toChatMessage never fills it.
     */
    public String thumbUrl;
    /**
     * Not read or set by MessageUtils.
     */
    public String extra;

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }
}
