/*
 * Observes the image-compression stream. The subscription is handed to the activity. Each message
 * that arrives is uploaded from its file content's local path. The activity's MediaUploadCallback
 * for that message then sends it.
 */
package app.main.core.session.callback;

import android.util.Log;

import com.peltemex.ds.messageui.activity.ChatActivity;

import app.main.core.session.model.ChatMessage;
import app.main.core.session.model.FileContent;
import app.util2.ImageUploader;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Uploads the compressed picture; the upload's callback sends the message.
 */
public class SendResultConsumer implements Observer<ChatMessage> {
    public final ChatActivity activity;

    public SendResultConsumer(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Handed to the activity's addCallback, so the activity holds this subscription's
        // Disposable.
        activity.addCallback(disposable);
    }

    @Override
    public void onNext(ChatMessage message) {
        ImageUploader.upload(activity.getApplicationContext(), ((FileContent) message.getContent()).getLocalPath(),
                activity.new MediaUploadCallback(message));
    }

    @Override
    public void onError(Throwable e) {
        // A compression failure shows a toast, and the message is neither uploaded nor sent.
        Log.e("applog", "compressPhoto---onError:" + e);
        activity.showShortToast("图片上传失败");
    }

    @Override
    public void onComplete() {
    }
}
