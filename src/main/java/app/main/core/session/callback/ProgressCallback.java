/*
 * Progress listener for file downloads; each update is logged under "chatui" as current over total
 * bytes, for example "download 2048/8192", and the chat view is left as it is.
 */
package app.main.core.session.callback;

import android.util.Log;

import com.downloader.OnProgressListener;
import com.downloader.Progress;
import com.peltemex.ds.messageui.activity.ChatActivity;

/**
 * Logs the progress of a message file's download.
 */
public class ProgressCallback implements OnProgressListener {
    public final ChatActivity activity;

    public ProgressCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int downloadId, Progress progress) {
        Log.d("chatui", "download " + progress.currentBytes + "/" + progress.totalBytes);
    }
}
