/*
 * Receives the saved crop's path and returns it to the caller as the OK result under
 * ImageCutActivity.resultKeyImagePath, then closes the crop screen. A failed save leaves the
 * screen open with a toast.
 */
package app.main.core.callback;

import android.app.Activity;
import android.content.Intent;

import com.peltemex.ds.mine.ImageCutActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Hands the saved picture's path back as the cut screen's result (ImageCutActivity.resultKeyImagePath)
 * and closes it.
 */
public class SaveResultObserver implements Observer<String> {
    public final ImageCutActivity activity;

    public SaveResultObserver(ImageCutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // The subscription is registered with the activity when it starts, before any path
        // arrives.
        activity.addCallback(d);
    }

    @Override
    public void onNext(String path) {
        // The result must be set before finish so the calling screen receives the path.
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra(ImageCutActivity.resultKeyImagePath, path));
        activity.finish();
    }

    @Override
    public void onError(Throwable e) {
        // The crop screen stays open after a failure, so the user can try again.
        activity.showLongToast("图片保存失败");
    }

    @Override
    public void onComplete() {
    }
}
