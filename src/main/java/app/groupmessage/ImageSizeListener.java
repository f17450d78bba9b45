/*
 * Glide listener behind ImageCache.showImageSized. Once the file is downloaded, it sizes the
 * ImageView to the image's dimensions, copies the file into the cache folder and then has Glide
 * load the URL into the view. On failure it reports status 0 to any callback pending for the URL.
 */
package app.groupmessage;

import androidx.annotation.Nullable;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import app.session.util.ImageSize;
import app.session.util.FileUtils;
import com.hitomi.tilibrary.loader.ImageLoader;

import java.io.File;

public class ImageSizeListener implements RequestListener<File> {
    public final ImageCache cache;
    public final String url;
    public final ImageView imageView;

    public ImageSizeListener(ImageCache cache, String url, ImageView imageView) {
        this.cache =cache;
        this.url = url;
        this.imageView =imageView;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
        ImageLoader.SourceCallback pendingListener = (ImageLoader.SourceCallback) ImageCache.getPending(cache).get(url);
        if (pendingListener != null) {
            // This listener never removes pending entries, on failure or on success.
            pendingListener.onDelivered(0, null);
        }
        return false;
    }

    @Override
    public boolean onResourceReady(File resource, Object model, Target<File> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
        // The view must sit in a RelativeLayout, or this cast throws.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        ImageSize size = FileUtils.getImageSize(resource.getAbsolutePath());
        imageView.setLayoutParams(params);
        // If the size cannot be read, the view keeps its current layout size.
        if (size != null) {
            // Values come straight from the file: a size of 800 by 600 sets width 800 and height
            // 600 as given.
            params.width = size.getWidth();
            params.height = size.getHeight();
            imageView.setLayoutParams(params);
        }

        ImageCache.cacheFile(cache, resource, ImageCache.getCacheKey(cache, url));
        // A second Glide request, this time made for display in the view.
        Glide.with(ImageCache.getContext(cache)).load(url).into(imageView);
        return false;
    }
}
