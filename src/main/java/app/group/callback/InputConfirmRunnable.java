/*
 * Hands the trimmed input text back to the calling screen under the "text" extra with result code
 * -1, which is Activity.RESULT_OK, then closes the activity.
 */
package app.group.callback;

import android.content.Intent;

import com.peltemex.ds.mine.group.SingleInputActivity;

public class InputConfirmRunnable implements Runnable {

    public final SingleInputActivity activity;

    public InputConfirmRunnable(SingleInputActivity activity) {
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public void run() {
        Intent intent = new Intent();
        // Trimming means leading or trailing spaces never reach the caller.
        intent.putExtra("text", SingleInputActivity.getInputView(this.activity).getText().toString().trim());
        this.activity.setResult(-1, intent);
        this.activity.finish();
    }
}
