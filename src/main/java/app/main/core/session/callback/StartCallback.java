/*
 * Start-or-resume listener for file downloads; it writes "download started" under "chatui",
 * including when a paused download resumes.
 */
package app.main.core.session.callback;

import android.util.Log;

import com.downloader.OnStartOrResumeListener;
import com.peltemex.ds.messageui.activity.ChatActivity;

/**
 * Logs that a message file's download started.
 */
public class StartCallback implements OnStartOrResumeListener {
    public final ChatActivity activity;

    public StartCallback(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStartOrResume() {
        Log.d("chatui", "download started");
    }
}
