package app.util2;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Glide target that puts the loaded drawable into an ImageView, and the error or placeholder
 * drawable when loading fails or the request is cleared.
 */
public class ImageViewTarget extends CustomViewTarget<ImageView, Drawable> {

    public ImageViewTarget(ImageView imageView) {
        super(imageView);
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        // Glide owns this drawable, so the view may show it only until onResourceCleared.
        view.setImageDrawable(resource);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // errorDrawable may be null, which clears the image.
        view.setImageDrawable(errorDrawable);
    }

    @Override
    public void onResourceCleared(@Nullable Drawable placeholder) {
        // The view must stop showing the cleared resource here, because Glide may reuse or recycle
        // it.
        view.setImageDrawable(placeholder);
    }
}
