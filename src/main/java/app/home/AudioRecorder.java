/*
 * Records microphone audio to a 3GPP file with AMR-NB encoding under external storage, and reports
 * a smoothed loudness value. startRecording creates and starts the single MediaRecorder kept in
 * recorder. pause, resume and stop act on it only while it is non-null, and stop releases and
 * clears it. getSmoothedVolume reads getAmplitude and blends the result into smoothedVolume, so it
 * is meaningful only while a recorder is running.
 */
package app.home;

import android.media.MediaRecorder;
import android.os.Environment;

import java.io.IOException;

public class AudioRecorder {
    /**
     * Weight of the newest sample in getSmoothedVolume; the previous smoothed value keeps the
     * remaining 0.4.
     */
    public static final double AMPLITUDE_WEIGHT = 0.6;
    public MediaRecorder recorder;
    public double smoothedVolume;

    /**
     * 构造方法
     */
    public AudioRecorder() {
        recorder = null;
        smoothedVolume = 0.0d;
    }

    /**
     * 开始录音
     * @param path 录音要保存的路径
     */
    public void startRecording(final String path) {
        // When external storage is not mounted, nothing is created and recorder stays null.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        // A second call while a recorder exists is ignored, so the first output file keeps
        // recording.
        if (recorder == null) {
            recorder = new MediaRecorder();
            // 从哪里获得音频数据，本案例是从麦克风获得音频数据
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // 设置音频文件的格式
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            // 设置音频编码器
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // 设置输出文件
            recorder.setOutputFile(Environment.getExternalStorageDirectory() + "/" + path);
            try {
                recorder.prepare();
                recorder.start();
                // Restarts smoothing so a new recording does not inherit the level of an earlier
                // one.
                smoothedVolume = 0.0d;
            } catch (IllegalStateException e) {
                // On a failed prepare or start the recorder is released and cleared, so later start
                // calls build a new one.
                System.out.print(e.getMessage());
                recorder.release();
                recorder = null;
            } catch (IOException e) {
                System.out.print(e.getMessage());
                recorder.release();
                recorder = null;
            }
        }
    }

    /**
     * 获取平滑后的声音振幅
     * @return 声音振幅值 返回实数
     */
    public double getSmoothedVolume() {
        double volume = AMPLITUDE_WEIGHT * getAmplitude();
        // Example: with 2700 read on each call, the first call gives 0.4*0 + 0.6 = 0.6 and the
        // next gives 0.6*0.4 + 0.6 = 0.84, approaching 1.0.
        smoothedVolume = (smoothedVolume * 0.4) + volume;
        return smoothedVolume;
    }

    /**
     * 暂停录音
     */
    public void pause() {
        if (recorder != null) {
            recorder.pause();
        }
    }

    /**
     * 继续录音
     */
    public void resume() {
        if (recorder != null) {
            recorder.resume();
        }
    }

    /**
     * 停止录音
     */
    public void stop() {
        if (recorder != null) {
            // After release the same MediaRecorder cannot be reused, so the field is cleared and
            // the next startRecording builds a new one.
            recorder.stop();
            recorder.release();
            recorder = null;
        }
    }

    /**
     * 获取录制的声音振幅
     * @return 振幅值
     */
    public double getAmplitude() {
        if (recorder != null) {
            // 最大振幅
            int maxAmplitude = 2700;
            // getMaxAmplitude reports the peak since its previous call, so a peak of 2700 maps to
            // 1.0 and 5400 maps to 2.0; the result is not capped.
            return  recorder.getMaxAmplitude() / (double) maxAmplitude;
        } else {
            return 0d;
        }
    }
}
