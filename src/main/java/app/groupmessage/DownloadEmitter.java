/*
 * Copies a message's local file into the app's message directory and emits the same message, now
 * pointing at the copy, as a single-item RxJava stream. The copy runs inside subscribe, so it
 * happens on whatever thread the subscription is made on.
 */
package app.groupmessage;

import com.peltemex.ds.beans.GroupMessageItemBean;
import com.peltemex.ds.groupmessage.GroupMessageActivity;

import app.session.util.FileUtils;
import app.util2.AppConfig;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;

public class DownloadEmitter implements ObservableOnSubscribe<GroupMessageItemBean> {
    public final GroupMessageActivity activity;
    public final GroupMessageItemBean message;

    public DownloadEmitter(GroupMessageActivity activity, GroupMessageItemBean message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void subscribe(ObservableEmitter<GroupMessageItemBean> e) {
        File dir = new File(AppConfig.MSG_DIR);
        // mkdirs also creates any missing parent folders.
        if (!dir.exists()) dir.mkdirs();
        String path = FileUtils.copyFileToDir(message.getLocalPath(), dir);
        // The bean is changed in place, so any other holder of this object sees the new path too.
        message.setLocalPath(path);
        // Exactly one item is emitted, then the stream completes.
        e.onNext(message);
        e.onComplete();
    }
}
