package app.groupmessage;

import com.peltemex.ds.groupmessage.GroupMessageActivity;

import app.session.file.FileUtils;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

/**
 * Copies source to target and emits the copy result.
 */
public class CopyFileObservable implements ObservableOnSubscribe<Boolean> {
    public final GroupMessageActivity activity;
    public final File source;
    public final File target;

    public CopyFileObservable(GroupMessageActivity activity, File file, File file2) {
        this.activity = activity;
        this.source = file;
        this.target = file2;
    }

    @Override // io.reactivex.ObservableOnSubscribe
    public void subscribe(ObservableEmitter<Boolean> observableEmitter) {
        // Emits one Boolean and never calls onComplete.
        observableEmitter.onNext(FileUtils.copyFile(this.source, this.target));
    }
}
