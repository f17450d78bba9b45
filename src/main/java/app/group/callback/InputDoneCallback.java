/*
 * Success calls invokeSetupLengthLimit on the activity, and failure just logs the throwable and
 * message, with no toast or view change. It behaves the same as InputAckCallback and
 * InputSuccessCallback.
 */
package app.group.callback;

import android.content.Context;

import com.peltemex.ds.mine.group.SingleInputActivity;

import app.api.ApiCallback;
import app.util.TextUtils2;

public class InputDoneCallback extends ApiCallback<Object> {
    public final SingleInputActivity activity;

    public InputDoneCallback(SingleInputActivity singleInputActivity, Context context) {
        super(context);
        this.activity = singleInputActivity;
    }

    @Override
    public void onSuccess(Object obj) {
        SingleInputActivity.invokeSetupLengthLimit(this.activity);
    }

    @Override
    public void onError(Throwable th, String err) {
        TextUtils2.logError("onError: e:", th, " msg:", err, "mamz");
    }
}
