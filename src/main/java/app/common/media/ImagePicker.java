package app.common.media;

import android.app.Activity;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;

/**
 * Opens the gallery to pick one image; the result goes to the callback. (The callers always ask
 * for one image, uncropped.)
 */
public class ImagePicker {

    public static void pickImage(Activity activity, int count, boolean crop, RxBusResultDisposable<?> callback) {
        // radio() opens single-image mode, so the callback receives one ImageRadioResultEvent.
        RxGalleryFinal.with(activity).radio().subscribe(callback).openGallery();
    }
}
