/*
 * Observes a Boolean save result for one file. On a value, it asks the media scanner to index the
 * file and shows a saved toast; errors are only printed and logged.
 */
package app.goods.listener;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.peltemex.ds.mine.goods.PreGoodsActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;

public class PhotoSaveObserver implements Observer<Boolean> {

    public final PreGoodsActivity activity;
    public final File             file;

    public PhotoSaveObserver(PreGoodsActivity activity, File file) {
        this.activity = activity;
        this.file = file;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Hands the Disposable to the activity through addCallback.
        activity.addCallback(disposable);
    }

    @Override
    public void onNext(Boolean aBoolean) {
        // Runs for either value of aBoolean. The broadcast carries the file's URI so the media
        // scanner picks the file up.
        activity.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE",
                Uri.fromFile(file)));
        activity.showLongToast("保存成功");
    }

    @Override
    public void onError(Throwable throwable) {
        throwable.printStackTrace();
        Log.e("zeph", "compressPhoto---onError:" + throwable.toString());
    }

    @Override
    public void onComplete() {
    }
}
