package app.groupmessage;

import a.b.I;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import d.g.a.d_2;
import d.g.a.e.b.z;
import d.g.a.i.a.o;
import d.g.a.i.f_2;
import app.session.util.ImageSize;
import app.session.util.FileUtils2;
import d.r.b.a.a_2;

import java.io.File;

/**
 * Sizes the image view from the downloaded file's pixel size, then loads the image into it.
 */
public class ImageSizeListener implements f_2<File> {
    public final ImageCache cache;
    public final String url;
    public final ImageView imageView;

    public ImageSizeListener(ImageCache cache, String url, ImageView imageView) {
        this.cache =cache;
        this.url = url;
        this.imageView =imageView;
    }

    @Override
    public boolean a(@I z e, Object model, o<File> target, boolean isFirstResource) {
        // On failure the pending listener gets status 0 and the view keeps its old size.
        a_2.a_3 pendingListener = (a_2.a_3) ImageCache.getPending(cache).get(url);
        if (pendingListener != null) {
            pendingListener.a(0, null);
        }
        return false;
    }

    @Override
    public boolean a(File resource, Object model, o<File> target, d.g.a.e.a_2 dataSource, boolean isFirstResource) {
        // Assumes the view sits in a RelativeLayout; other parents make this cast throw.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        ImageSize size = FileUtils2.getImageSize(resource.getAbsolutePath());
        imageView.setLayoutParams(params);
        // If the size cannot be read, the view keeps its current layout size.
        if (size != null) {
            params.width = size.getWidth();
            params.height = size.getHeight();
            imageView.setLayoutParams(params);
        }

        ImageCache.cacheFile(cache, resource, ImageCache.getCacheKey(cache, url));
        // A second load draws the image after the resize; this first listener only receives a
        // File.
        d_2.f(ImageCache.getContext(cache)).load(url).a(imageView);
        return false;
    }
}
