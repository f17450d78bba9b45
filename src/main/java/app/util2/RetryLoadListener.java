package app.util2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * On a failed image load, loads the same url again with the attempt count raised by one;
 * AppUtils.loadImageWithRetryListener stops after the fifth attempt.
 */
public class RetryLoadListener implements RequestListener<Drawable> {

    /**
     * The attempt this listener belongs to. Each retry gets a new listener carrying attempt + 1.
     */
    public final int attempt;
    public final Context context;
    public final String url;
    public final ImageView imageView;

    public RetryLoadListener(int attempt, Context context, String url, ImageView imageView) {
        this.attempt = attempt;
        this.context = context;
        this.url = url;
        this.imageView = imageView;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Posted, so the new request does not start from inside the failing one's callback.
        imageView.post(() -> AppUtils.loadImageWithRetryListener(context, url, imageView, attempt + 1,
                new RetryLoadListener(attempt + 1, context, url, imageView)));
        // false lets Glide go on to the target's own failure handling, such as the error drawable.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // false lets the target receive the resource as usual.
        return false;
    }
}
