package app.main.core.session.callback;

import com.peltemex.ds.messageui.activity.ChatActivity;

import java.io.File;

import app.main.core.session.model.ChatMessage;
import app.main.core.session.model.FileContent;
import app.session.util.FileUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Compresses an image message's picture into the cache folder and emits the message, now pointing
 * at the smaller copy (off the main thread).
 */
public class SendTask implements ObservableOnSubscribe<ChatMessage> {
    public final ChatActivity activity;
    public final ChatMessage message;

    public SendTask(ChatActivity activity, ChatMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void subscribe(ObservableEmitter<ChatMessage> emitter) {
        File dir = activity.getCacheDir();
        // The result of mkdirs is not checked.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        FileContent content = (FileContent) message.getContent();
        // Changes the message itself: from now on its local path is the compressed copy. If
        // compress throws, the observer's onError receives it.
        content.setLocalPath(FileUtils.compress(content.getLocalPath(), dir));
        emitter.onNext(message);
        emitter.onComplete();
    }
}
