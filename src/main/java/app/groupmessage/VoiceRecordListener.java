/*
 * Receives the end of a voice recording. If the audio file exists on disk, it forwards the path
 * and recorded time to the chat screen to be sent as a voice message.
 */
package app.groupmessage;

import android.util.Log;

import com.peltemex.ds.groupmessage.GroupMessageActivity;
import com.peltemex.ds.messageui.widget.RecordButton;

import java.io.File;

public class VoiceRecordListener implements RecordButton.OnFinishedRecordListener {
    public final GroupMessageActivity activity;

    public VoiceRecordListener(GroupMessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinishedRecord(String audioPath, int time) {
        Log.d("chatui", "录音结束回调 audioPath=" + audioPath);
        File file = new File(audioPath);
        // A missing file is dropped with only the log line above as a trace.
        if (file.exists()) {
            //发送语音消息
            GroupMessageActivity.forwardAudioMessage(activity, audioPath, time);
        }
    }
}
