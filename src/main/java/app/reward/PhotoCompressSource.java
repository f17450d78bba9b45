/*
 * Observable source that compresses one image into the activity's cache directory and emits the
 * resulting path once before completing. Its output is the kind of path CompressPhotoObserver
 * stores on a step.
 */
package app.reward;

import com.peltemex.ds.reward.RewardDetailActivity;

import app.session.util.FileUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

public class PhotoCompressSource implements ObservableOnSubscribe<String> {

    public final RewardDetailActivity activity;
    public final String path;

    public PhotoCompressSource(RewardDetailActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void subscribe(ObservableEmitter<String> e) {

        // The cache directory is created if it is missing, so FileUtils.compress has a folder to
        // write into.
        File file = activity.getCacheDir();
        if (!file.exists())
            file.mkdirs();
        e.onNext(FileUtils.compress(path, file));
        e.onComplete();

    }
}
