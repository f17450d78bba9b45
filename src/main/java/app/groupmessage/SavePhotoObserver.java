/*
 * Observes a Boolean save result. It passes its subscription to the activity, and on each value it
 * asks the media scanner to index the file and shows a success toast. Errors are printed and
 * logged under the "mamz" tag.
 */
package app.groupmessage;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.peltemex.ds.baseview.BaseActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;

public class SavePhotoObserver implements Observer<Boolean> {
    public final BaseActivity activity;
    public final File file;

    public SavePhotoObserver(BaseActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override // io.reactivex.Observer
    public void onSubscribe(Disposable disposable) {
        // The activity receives the Disposable through addCallback, so the subscription handle is
        // held by the activity, not by this observer.
        this.activity.addCallback(disposable);
    }

    @Override // io.reactivex.Observer
    public void onNext(Boolean bool) {
        // Broadcasting MEDIA_SCANNER_SCAN_FILE with the file's Uri makes the media scanner index
        // the saved file, which lets gallery apps list it.
        this.activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(this.file)));
        this.activity.showLongToast("保存成功");
    }

    @Override // io.reactivex.Observer
    public void onError(Throwable th) {
        th.printStackTrace();
        Log.e("mamz", "compressPhoto---onError:" + th.toString());
    }

    @Override // io.reactivex.Observer
    public void onComplete() {
    }
}
