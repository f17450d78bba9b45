/*
 * Serves as the downloader's cancel hook; its only effect is a debug line under the "chatui" tag,
 * and the chat screen stays as it was.
 */
package app.main.core.session.callback;

import android.util.Log;

import com.downloader.OnCancelListener;
import com.peltemex.ds.messageui.activity.ChatActivity;

/**
 * Logs that a message file's download cancelled.
 */
public class FinishCallback implements OnCancelListener {
    public final ChatActivity activity;

    public FinishCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {
        Log.d("chatui", "download cancelled");
    }
}
