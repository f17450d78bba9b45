package app.groupmessage;

import a.b.I;

import android.graphics.BitmapFactory;
import android.widget.ImageView;

import d.g.a.e.b.z;
import d.g.a.i.a.o;
import d.g.a.i.f_2;
import d.r.b.a.a_2;

import java.io.File;

/**
 * Image load listener that shows a still frame and tells the adapter listener registered for this
 * URL.
 */
public class BitmapLoadListener implements f_2<File> {
    public final ImageCache cache;
    public final String url;
    public final ImageView imageView;

    public BitmapLoadListener(ImageCache cache, String url, ImageView imageView) {
        this.cache = cache;
        this.url = url;
        this.imageView = imageView;
    }

    @Override
    public boolean a(@I z e, Object model, o<File> target, boolean isFirstResource) {
        // On failure the pending listener gets status 0 and stays in the map.
        a_2.a_3 pendingListener = (a_2.a_3) ImageCache.getPending(cache).get(url);
        if (pendingListener != null) {
            pendingListener.a(0, null);
        }
        return false;
    }

    @Override
    public boolean a(File resource, Object model, o<File> target, d.g.a.e.a_2 dataSource, boolean isFirstResource) {
        // GIFs are not decoded here, so only the first-frame bitmap path is skipped for them.
        if (!url.endsWith(".gif")) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(resource.getAbsolutePath()));
        }
        ImageCache.cacheFile(cache, resource, ImageCache.getCacheKey(cache, url));
        a_2.a_3 adapterListener = (a_2.a_3) ImageCache.getPending(cache).get(url);
        if (adapterListener != null) {
            adapterListener.a(1, resource);
            // On success the listener is removed after status 1, so each one is told only once.
            ImageCache.getPending(cache).remove(url);
        }
        // Returning false lets the image library run its own target handling as well.
        return false;
    }
}
