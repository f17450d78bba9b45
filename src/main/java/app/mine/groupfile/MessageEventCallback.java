/*
 * Receives each MessageEvent from RxBus, logs it, and passes it to
 * MyFileActivity.updateUploadProgress through the activity's handler.
 */
package app.mine.groupfile;

import android.util.Log;

import com.blankj.rxbus.RxBus;
import com.peltemex.ds.mine.file.MyFileActivity;

import app.group.callback.MessageEvent;
import app.util.TextUtils2;

public class MessageEventCallback extends RxBus.Callback<MessageEvent> {
    public final MyFileActivity activity;

    public MessageEventCallback(MyFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(final MessageEvent messageEvent) {
        Log.e("mamz", TextUtils2.newBuilder("received Message:").append(messageEvent.toString()).toString());
        // Posting through the handler runs the update on that handler's looper 50 ms later, not
        // inside the bus callback.
        MyFileActivity.getHandler(activity).postDelayed(() -> MyFileActivity.updateUploadProgress(activity, messageEvent), 50L);
    }
}
