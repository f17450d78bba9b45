/*
 * Glide listener behind ImageCache.showImage. It fills the ImageView with the downloaded file,
 * copies the file into the cache folder and reports to the SourceCallback held in the cache's
 * pending map for the URL. That report is status 1 and the file on success, or 0 and null on
 * failure.
 */
package app.groupmessage;

import androidx.annotation.Nullable;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.hitomi.tilibrary.loader.ImageLoader;

import java.io.File;

public class BitmapLoadListener implements RequestListener<File> {
    public final ImageCache cache;
    public final String url;
    public final ImageView imageView;

    public BitmapLoadListener(ImageCache cache, String url, ImageView imageView) {
        this.cache = cache;
        this.url = url;
        this.imageView = imageView;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
        // On failure the pending entry stays in the map, so a later showImage for the same URL
        // keeps this first listener.
        ImageLoader.SourceCallback pendingListener = (ImageLoader.SourceCallback) ImageCache.getPending(cache).get(url);
        if (pendingListener != null) {
            pendingListener.onDelivered(0, null);
        }
        return false;
    }

    @Override
    public boolean onResourceReady(File resource, Object model, Target<File> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        // URLs ending in .gif skip the bitmap decode, leaving the placeholder set by showImage in
        // the view.
        if (!url.endsWith(".gif")) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(resource.getAbsolutePath()));
        }
        ImageCache.cacheFile(cache, resource, ImageCache.getCacheKey(cache, url));
        ImageLoader.SourceCallback adapterListener = (ImageLoader.SourceCallback) ImageCache.getPending(cache).get(url);
        if (adapterListener != null) {
            adapterListener.onDelivered(1, resource);
            // Removing the entry after delivery lets the next showImage for this URL register a
            // new listener.
            ImageCache.getPending(cache).remove(url);
        }
        return false;
    }
}
