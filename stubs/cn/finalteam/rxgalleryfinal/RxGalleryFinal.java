// RxGalleryFinal replacement: opens the gallery screen (MediaActivity) to pick one image (radio) or
// up to maxSize images (multiple) from the media store; the result goes to the subscribed
// RxBusResultDisposable as an ImageRadioResultEvent or an ImageMultipleResultEvent.
// Usage: RxGalleryFinal.with(context).radio().subscribe(disposable).openGallery();
package cn.finalteam.rxgalleryfinal;

import android.content.Context;
import android.content.Intent;

import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.ui.activity.MediaActivity;

public class RxGalleryFinal {
    private static RxBusResultDisposable<Object> pending;
    private final Context context;
    private boolean multiple;
    private int maxSize = 9;
    private RxBusResultDisposable<?> disposable;

    private RxGalleryFinal(Context context) {
        this.context = context;
    }

    public static RxGalleryFinal with(Context context) {
        return new RxGalleryFinal(context);
    }

    public RxGalleryFinal radio() {
        multiple = false;
        return this;
    }

    public RxGalleryFinal multiple() {
        multiple = true;
        return this;
    }

    public RxGalleryFinal maxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public RxGalleryFinal subscribe(RxBusResultDisposable<?> disposable) {
        this.disposable = disposable;
        return this;
    }

    @SuppressWarnings("unchecked")
    public void openGallery() {
        if (pending != null) pending.dispose();
        pending = (RxBusResultDisposable<Object>) disposable;
        Intent intent = new Intent(context, MediaActivity.class)
                .putExtra(MediaActivity.EXTRA_MULTIPLE, multiple)
                .putExtra(MediaActivity.EXTRA_MAX_SIZE, maxSize);
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Hands the gallery's result to the subscriber of the last openGallery(), once. */
    public static void deliver(Object event) {
        RxBusResultDisposable<Object> d = pending;
        pending = null;
        if (d != null && !d.isDisposed()) {
            d.onNext(event);
            d.dispose();
        }
    }
}
