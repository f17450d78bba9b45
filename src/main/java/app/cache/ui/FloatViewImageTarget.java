/*
 * Glide target that places a loaded drawable into the image view of a floating call view, logging
 * the view's image info first.
 */
package app.cache.ui;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.peltemex.ds.utils.permission.AVCallFloatView;

public class FloatViewImageTarget extends SimpleTarget<Drawable> {

    public final AVCallFloatView floatView;

    public FloatViewImageTarget(AVCallFloatView floatView) {
        // Integer.MIN_VALUE is Glide's original-size marker for both dimensions, so the image is
        // delivered at its own size rather than one fitted to a requested width and height.
        super(Integer.MIN_VALUE, Integer.MIN_VALUE);
        this.floatView = floatView;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        Log.e("floatview", new StringBuilder("onResourceReady=").append(AVCallFloatView.getImageInfo(floatView)).toString());
        // The image view is reached through a static accessor that takes the float view, not
        // through a method on the instance.
        AVCallFloatView.getImageView(floatView).setImageDrawable(resource);
    }

}
