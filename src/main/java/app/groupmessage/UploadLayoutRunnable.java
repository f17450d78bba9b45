package app.groupmessage;

/**
 * Makes the accusation image list lay itself out again. UploadCallback posts it to the list after
 * adding an uploaded image.
 */
public class UploadLayoutRunnable implements Runnable {
    public final UploadCallback callback;

    public UploadLayoutRunnable(UploadCallback uploadCallback) {
        this.callback = uploadCallback;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.callback.activity.imageList.requestLayout();
    }
}
