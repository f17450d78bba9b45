/*
 * Runnable that empties Glide's disk cache; Glide refuses that call on the main thread, so
 * ImageCache.clearCache runs it on its own thread.
 */
package app.groupmessage;

import com.bumptech.glide.Glide;

public class CacheClearTask implements Runnable {
    public final ImageCache cache;

    public CacheClearTask(ImageCache cache) {
        this.cache = cache;
    }

    @Override
    public void run() {
        Glide.get(ImageCache.getContext(cache)).clearDiskCache();
    }
}
