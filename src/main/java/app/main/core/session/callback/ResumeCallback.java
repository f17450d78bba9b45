/*
 * Pause listener for file downloads; each pause only writes "download paused" to the debug log,
 * and the chat screen stays as it was.
 */
package app.main.core.session.callback;

import android.util.Log;

import com.downloader.OnPauseListener;
import com.peltemex.ds.messageui.activity.ChatActivity;

/**
 * Logs that a message file's download paused.
 */
public class ResumeCallback implements OnPauseListener {
    public final ChatActivity activity;

    public ResumeCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPause() {
        Log.d("chatui", "download paused");
    }
}
