package app.main.core.session.model;

/**
 * The body of a voice message: the recording and its length in seconds.
 */
public class AudioContent extends FileContent {
    /**
     * 0 until set.
     */
    public int duration;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
