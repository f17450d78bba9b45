package app.group.callback;

/**
 * The upload queue's progress, posted on RxBus ("msg_type_group_file_upload_state"): the current
 * item's index of total, its progress in percent and its type (the publish flag: "1" published).
 */
public class MessageEvent {
    public int index;
    public int total;
    /**
     * Percent of the current item only, not of the whole queue.
     */
    public int progress;
    /**
     * A string, compared as "1" like the publish flag elsewhere.
     */
    public String type;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "MessageEvent{index=" + index + ", total=" + total + ", progress=" + progress + ", type=" + type + "}";
    }
}
