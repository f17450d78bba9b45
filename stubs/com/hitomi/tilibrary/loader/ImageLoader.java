// Transferee replacement (com.hitomi.tilibrary): what the viewer asks of the app's image loader:
// show an image with a placeholder and report start and end, load a bitmap, find the cached file.
package com.hitomi.tilibrary.loader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.io.File;

public interface ImageLoader {
    int STATUS_DISPLAY_FAILED = 0;
    int STATUS_DISPLAY_SUCCESS = 1;

    /** Loads url into imageView, showing placeholder until it is there. */
    void showImage(String url, ImageView imageView, Drawable placeholder, SourceCallback callback);

    /** Loads url as a bitmap; the callback gets null on failure. */
    void loadImageAsync(String url, ThumbnailCallback callback);

    /** The cached file of url, or null if it is not cached. */
    File getCache(String url);

    void clearCache();

    interface SourceCallback {
        void onStart();

        /** status is STATUS_DISPLAY_SUCCESS or STATUS_DISPLAY_FAILED; source is the loaded file. */
        void onDelivered(int status, File source);
    }

    interface ThumbnailCallback {
        void onFinish(Bitmap bitmap);
    }
}
