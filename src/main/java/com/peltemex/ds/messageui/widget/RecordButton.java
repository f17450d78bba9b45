package com.peltemex.ds.messageui.widget;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import java.io.File;

/**
 * Hold-to-talk button: pressing starts recording the microphone to a new AAC file in the cache
 * folder, releasing stops it and hands the file and its length in seconds to the listener; a
 * recording shorter than a second is dropped (its file deleted) and a gesture that ends outside
 * the button cancels it.
 */
public class RecordButton extends AppCompatButton {

    public static final long MIN_RECORD_MILLIS = 1000;

    /** Told when a recording is finished: its file and its length in seconds. */
    public interface OnFinishedRecordListener {
        void onFinishedRecord(String audioPath, int time);
    }

    public OnFinishedRecordListener listener;
    public MediaRecorder recorder;
    public String audioPath;
    public long startTime;

    public RecordButton(Context context) {
        super(context);
    }

    public RecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnFinishedRecordListener(OnFinishedRecordListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning true on DOWN is what makes the button receive the UP or CANCEL that
                // stops the recording.
                startRecording();
                setText("松开 结束");
                return true;
            case MotionEvent.ACTION_UP:
                // Touch coordinates are relative to the view, so any point outside 0..width by
                // 0..height means the finger was released off the button.
                boolean inside = event.getX() >= 0 && event.getX() <= getWidth() && event.getY() >= 0 && event.getY() <= getHeight();
                setText("按住 说话");
                stopRecording(!inside);
                return true;
            case MotionEvent.ACTION_CANCEL:
                setText("按住 说话");
                stopRecording(true);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public void startRecording() {
        File dir = new File(getContext().getCacheDir(), "voice");
        dir.mkdirs();
        // The timestamp gives each recording its own file in cache/voice.
        audioPath = new File(dir, "voice_" + System.currentTimeMillis() + ".aac").getPath();
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            recorder.setOutputFile(audioPath);
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
        } catch (Exception e) {
            Log.e("RecordButton", "recording failed", e);
            release();
        }
    }

    public void stopRecording(boolean cancel) {
        if (recorder == null) {
            return;
        }
        // The length is taken before stop(), because stop() itself can take time.
        long length = System.currentTimeMillis() - startTime;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // MediaRecorder.stop() throws when no valid audio was captured, for example right
            // after start. That file is unusable, so it is deleted like a cancelled one.
            cancel = true;
        }
        release();
        File file = new File(audioPath);
        if (cancel || length < MIN_RECORD_MILLIS) {
            file.delete();
            return;
        }
        if (listener != null) {
            // The seconds are rounded down: 1999 ms gives 1 and 2500 ms gives 2.
            listener.onFinishedRecord(audioPath, (int) Math.max(1, length / 1000));
        }
    }

    public void release() {
        if (recorder != null) {
            recorder.release();
            // Clearing the field makes a second release or stopRecording do nothing.
            recorder = null;
        }
    }
}
