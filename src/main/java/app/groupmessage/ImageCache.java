/*
 * Image loader for the preview library that downloads through Glide and keeps copies in a
 * TransGlide folder under the app cache directory. showImage, showImageSized and loadImageAsync
 * start Glide downloads whose listeners copy the file into that folder and report back, and
 * getCache later looks a URL up there. The pending map links each URL to the SourceCallback
 * waiting for it and is shared with the listeners through the static accessors.
 */
package app.groupmessage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import app.session.util.FileUtils;
import app.util2.AppUtils;
import app.util2.Md5Utils;
import com.hitomi.tilibrary.loader.ImageLoader;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Image loader backed by a cache folder; files are named from a digest of the URL and its file name.
 */
public class ImageCache implements ImageLoader {
    public static final String CACHE_DIR = "TransGlide";

    public Context context;
    /**
     * Holds at most one callback per URL; the first one registered stays until BitmapLoadListener
     * removes it after a successful load.
     */
    public Map<String, ImageLoader.SourceCallback> pending;

    public static Map getPending(ImageCache imageCache){
        return imageCache.pending;
    }
    public static Context getContext(ImageCache imageCache){
        return imageCache.context;
    }
    public static String getCacheKey(ImageCache imageCache,String url){
        return imageCache.hashKey(url);
    }


    public ImageCache(Context context) {
        this.context = context;
        pending = new HashMap<>();
    }

    /**
     * Creates the folder on first use, so callers always get a directory path.
     */
    private File getCacheDir() {
        File cacheDir = new File(context.getCacheDir(), CACHE_DIR);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    public static ImageCache create(Context context) {
        return new ImageCache(context);
    }

    /**
     * The key joins a digest of the whole URL with its file name, so /a/x.jpg and /b/x.jpg differ.
     */
    private String hashKey(String str) {
        String filename = AppUtils.fileNameFromUrl(str);
        return Md5Utils.stringMd5(str) + "_" + filename;
    }

    public static void cacheFile(ImageCache ma, File file, String str) {
        ma.copyToCache(file, str);
    }

    private void copyToCache(File file, String str) {
        File folder = getCacheDir();
        File destFile = new File(folder, str);
        // Skips the copy when a file with this key already exists, so each URL is copied once. The
        // copy runs on a new thread, so the Glide callback returns at once.
        if (!FileUtils.isFileExists(destFile)) {
            new Thread(new FileCopyTask(this, folder, str, file)).start();
        }
    }


    @Override
    public void showImage(String url, ImageView imageView, Drawable placeholder, ImageLoader.SourceCallback listener) {
        // A second showImage for a URL still in the map gets onStart but no delivery, because the
        // listeners report only to the stored callback.
        if (listener != null && pending.get(url) == null) {
            pending.put(url, listener);
        }
        if (listener != null) {
            listener.onStart();
        }
        imageView.setImageDrawable(placeholder);
        // preload downloads to a file with no view target, so the listener does the display.
        Glide.with(imageView).download(url).listener(new BitmapLoadListener(this, url, imageView)).preload();
    }

    public void showImageSized(String url, ImageView imageView) {
        // Unlike showImage, this sets no placeholder and no pending callback; ImageSizeListener
        // resizes the view and then loads it.
        Glide.with(imageView).download(url).listener(new ImageSizeListener(this, url, imageView)).preload();
    }

    @Override
    public void loadImageAsync(String url, ImageLoader.ThumbnailCallback callback) {
        Glide.with(context).download(url).listener(new BitmapCallbackListener(this, callback, url)).preload();
    }

    @Override
    public File getCache(String url) {
        // Returns null until a listener has copied the file in; since the copy runs in the
        // background, it can lag behind the load.
        File cacheFile = new File(getCacheDir(), hashKey(url));
        if (!cacheFile.exists()) {//不存在的话，图片加载的时候会给我们创建
            return null;
        }
        return cacheFile;
    }

    @Override
    public void clearCache() {
        // The memory cache is cleared on the calling thread, which Glide requires to be the main
        // thread.
        Glide.get(context).clearMemory();
        new Thread(new CacheClearTask(this)).start();
    }
}
