// RxGalleryFinal replacement (cn.finalteam.rxgalleryfinal): one picked image of the media store.
package cn.finalteam.rxgalleryfinal.bean;

public class MediaBean {
    private final String originalPath;
    private final String thumbnailSmallPath;

    public MediaBean(String originalPath, String thumbnailSmallPath) {
        this.originalPath = originalPath;
        this.thumbnailSmallPath = thumbnailSmallPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    /** A small copy of the image, or the original if none could be made. */
    public String getThumbnailSmallPath() {
        return thumbnailSmallPath != null ? thumbnailSmallPath : originalPath;
    }
}
