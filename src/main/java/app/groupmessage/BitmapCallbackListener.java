package app.groupmessage;

import a.b.I;

import android.graphics.BitmapFactory;

import d.g.a.e.b.z;
import d.g.a.i.a.o;
import d.g.a.i.f_2;
import d.r.b.a.a_2;

import java.io.File;

/**
 * Loads a URL to a file, caches it, and returns a decoded bitmap to an optional callback.
 */
public class BitmapCallbackListener implements f_2<File> {
    public final ImageCache cache;
    public final a_2.b_2 callback;
    public final String url;

    public BitmapCallbackListener(ImageCache cache, a_2.b_2 callback, String url) {
        this.cache = cache;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public boolean a(@I z e, Object model, o<File> target, boolean isFirstResource) {
        if (callback != null) {
            // On failure the callback gets null, so callers must treat null as failed.
            callback.a(null);
        }
        return false;
    }

    @Override
    public boolean a(File resource, Object model, o<File> target, d.g.a.e.a_2 dataSource, boolean isFirstResource) {
        // The copy to cache runs before decoding; the callback may be null, and then only caching
        // happens.
        ImageCache.cacheFile(cache, resource, ImageCache.getCacheKey(cache, url));
        if (callback != null) {
            callback.a(BitmapFactory.decodeFile(resource.getAbsolutePath()));
        }
        return false;
    }
}
