/*
 * Takes image messages from an RxJava stream and starts uploading each one's local file through
 * ImageUploader. Each upload gets a callback tied to its message. The subscription is handed to
 * the activity through addDisposable, errors are printed and logged, and completion does nothing.
 */
package app.groupmessage;

import android.util.Log;

import com.peltemex.ds.beans.GroupMessageItemBean;
import com.peltemex.ds.groupmessage.GroupMessageActivity;

import app.util2.ImageUploader;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class CompressPhotoObserver implements Observer<GroupMessageItemBean> {
    public final GroupMessageActivity activity;

    public CompressPhotoObserver(GroupMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(GroupMessageItemBean message) {
        // A new activity-bound UploadCallback is built per message, so each upload carries the
        // bean it belongs to.
        ImageUploader.upload(activity.getApplicationContext(),
                message.getLocalPath(), activity.new UploadCallback(message));
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        Log.e("applog", "compressPhoto---onError:" + e.toString());
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // The subscription is registered with the activity as soon as it starts, before any item
        // arrives.
        activity.addDisposable(disposable);
    }
}
