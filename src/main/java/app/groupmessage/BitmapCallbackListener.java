/*
 * Glide listener for a thumbnail download. When the file arrives, it is copied into the ImageCache
 * folder under the URL's key and decoded into a bitmap for the callback; a failed load reports
 * null instead.
 */
package app.groupmessage;

import androidx.annotation.Nullable;

import android.graphics.BitmapFactory;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.hitomi.tilibrary.loader.ImageLoader;

import java.io.File;

public class BitmapCallbackListener implements RequestListener<File> {
    public final ImageCache cache;
    public final ImageLoader.ThumbnailCallback callback;
    public final String url;

    public BitmapCallbackListener(ImageCache cache, ImageLoader.ThumbnailCallback callback, String url) {
        this.cache = cache;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
        // The callback is optional; when one is given, it always hears back, with null signalling
        // failure.
        if (callback != null) {
            callback.onFinish(null);
        }
        // Returning false leaves the request's own failure handling in place.
        return false;
    }

    @Override
    public boolean onResourceReady(File resource, Object model, Target<File> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        ImageCache.cacheFile(cache, resource, ImageCache.getCacheKey(cache, url));
        if (callback != null) {
            // decodeFile yields null if the file cannot be decoded, so the callback may receive
            // null even on success.
            callback.onFinish(BitmapFactory.decodeFile(resource.getAbsolutePath()));
        }
        return false;
    }
}
