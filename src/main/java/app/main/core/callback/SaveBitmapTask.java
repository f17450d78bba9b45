/*
 * Writes the cropped bitmap to the app's cache folder as a JPEG and emits that file's path once,
 * then completes. Because it runs as an Observable source, the thread it runs on is chosen by
 * whoever subscribes.
 */
package app.main.core.callback;

import android.graphics.Bitmap;

import com.peltemex.ds.mine.ImageCutActivity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves the cropped picture as a JPEG in the cache folder and emits the file's path.
 */
public class SaveBitmapTask implements ObservableOnSubscribe<String> {
    public final ImageCutActivity activity;
    public final Bitmap bitmap;

    public SaveBitmapTask(ImageCutActivity activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    @Override
    public void subscribe(ObservableEmitter<String> emitter) throws Exception {
        // The millisecond timestamp in the name gives each save its own file instead of
        // overwriting an earlier crop.
        File file = new File(activity.getCacheDir(), "cut_" + System.currentTimeMillis() + ".jpg");
        // The stream is closed before the path is emitted, so the file is fully written when the
        // observer reads it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality is 90 on the 0–100 JPEG scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // If the file cannot be opened or written, the exception leaves subscribe before this line
        // and RxJava sends it to onError.
        emitter.onNext(file.getPath());
        emitter.onComplete();
    }
}
