/*
 * The record button calls this when a recording stops, with the file path and the recorded time,
 * and the file is then sent as a voice message.
 */
package app.main.core.session.callback;

import android.util.Log;

import com.peltemex.ds.messageui.activity.ChatActivity;
import com.peltemex.ds.messageui.widget.RecordButton;

import java.io.File;

/**
 * Sends a finished recording as a voice message.
 */
public class RecordFinishedListener implements RecordButton.OnFinishedRecordListener {
    public final ChatActivity activity;

    public RecordFinishedListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinishedRecord(String audioPath, int time) {
        Log.d("chatui", "录音结束回调 audioPath=" + audioPath);
        // Sends only when the file exists; a recording that left no file is dropped without a
        // message or a notice.
        if (new File(audioPath).exists()) {
            ChatActivity.accessSendAudioMessage(activity, audioPath, time);
        }
    }
}
