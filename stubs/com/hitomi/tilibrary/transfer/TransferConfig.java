// Transferee replacement (com.hitomi.tilibrary): what the viewer shows (image URLs, the page to
// start on) and how (loader, indicators, long-click listener, the RecyclerView whose thumbnails
// stand in while a page loads).
package com.hitomi.tilibrary.transfer;

import androidx.recyclerview.widget.RecyclerView;

import com.hitomi.tilibrary.loader.ImageLoader;
import com.hitomi.tilibrary.style.IIndexIndicator;
import com.hitomi.tilibrary.style.IProgressIndicator;

import java.util.List;

public class TransferConfig {
    private List<String> sourceImageList;
    private List<Integer> positions;
    private int nowThumbnailIndex;
    IProgressIndicator progressIndicator;
    IIndexIndicator indexIndicator;
    ImageLoader imageLoader;
    boolean justLoadHitImage;
    long duration;
    Transferee.OnTransfereeLongClickListener longClickListener;
    RecyclerView recyclerView;
    int imageId;

    public static Builder build() {
        return new Builder();
    }

    public List<String> getSourceImageList() {
        return sourceImageList;
    }

    public void setSourceImageList(List<String> sourceImageList) {
        this.sourceImageList = sourceImageList;
    }

    /** Adapter positions, in the bound RecyclerView, of the images of the source list (index for index). */
    public void setPositions(List<Integer> positions) {
        this.positions = positions;
    }

    List<Integer> getPositions() {
        return positions;
    }

    /** The page to open on; while the viewer is open, the page on screen. */
    public int getNowThumbnailIndex() {
        return nowThumbnailIndex;
    }

    public void setNowThumbnailIndex(int nowThumbnailIndex) {
        this.nowThumbnailIndex = nowThumbnailIndex;
    }

    public static class Builder {
        private final TransferConfig config = new TransferConfig();

        public Builder setProgressIndicator(IProgressIndicator indicator) {
            config.progressIndicator = indicator;
            return this;
        }

        public Builder setIndexIndicator(IIndexIndicator indicator) {
            config.indexIndicator = indicator;
            return this;
        }

        public Builder setImageLoader(ImageLoader imageLoader) {
            config.imageLoader = imageLoader;
            return this;
        }

        /** true: a page loads its image only once it is on screen. */
        public Builder enableJustLoadHitImage(boolean justLoadHitImage) {
            config.justLoadHitImage = justLoadHitImage;
            return this;
        }

        /** Fade-in time of the viewer, in ms. */
        public Builder setDuration(long duration) {
            config.duration = duration;
            return this;
        }

        public Builder setOnLongClickListener(Transferee.OnTransfereeLongClickListener listener) {
            config.longClickListener = listener;
            return this;
        }

        /** Shows the one image of url; imageView is the thumbnail the viewer opens from. */
        public TransferConfig bindImageView(android.widget.ImageView imageView, String url) {
            // imageView is ignored here, unlike Transferee, which opens and closes the viewer with
            // a transition from and back to that thumbnail.
            config.sourceImageList = java.util.Collections.singletonList(url);
            config.nowThumbnailIndex = 0;
            return config;
        }

        /** imageId: the id of the thumbnail ImageView in the items of recyclerView. */
        public TransferConfig bindRecyclerView(RecyclerView recyclerView, int imageId) {
            config.recyclerView = recyclerView;
            config.imageId = imageId;
            return config;
        }
    }
}
