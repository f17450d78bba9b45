/*
 * Wraps one file copy as an RxJava source. When subscribed, it copies source to target and emits
 * the Boolean returned by FileUtils.copyFile exactly once. It never signals onComplete.
 */
package app.groupmessage;

import com.peltemex.ds.baseview.BaseActivity;

import app.session.util.FileUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

public class CopyFileObservable implements ObservableOnSubscribe<Boolean> {
    public final BaseActivity activity;
    public final File source;
    public final File target;

    public CopyFileObservable(BaseActivity activity, File file, File file2) {
        this.activity = activity;
        this.source = file;
        this.target = file2;
    }

    @Override // io.reactivex.ObservableOnSubscribe
    public void subscribe(ObservableEmitter<Boolean> observableEmitter) {
        // The copy runs on whichever scheduler the subscription uses. An exception thrown by
        // copyFile reaches the observer's onError through Observable.create.
        observableEmitter.onNext(FileUtils.copyFile(this.source, this.target));
    }
}
