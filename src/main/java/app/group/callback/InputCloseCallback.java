/*
 * On success logs and calls invokeSetupLengthLimit on the activity. On error logs and, when the
 * request returned a message, shows that message as a toast.
 */
package app.group.callback;

import android.content.Context;
import android.util.Log;

import com.peltemex.ds.mine.group.SingleInputActivity;

import app.api.ApiCallback;
import app.util.TextUtils2;

public class InputCloseCallback extends ApiCallback<Object> {
    public final SingleInputActivity activity;

    public InputCloseCallback(SingleInputActivity singleInputActivity, Context context) {
        super(context);
        this.activity = singleInputActivity;
    }

    @Override
    public void onSuccess(Object obj) {
        Log.e("mamz", "onSuccess:");
        SingleInputActivity.invokeSetupLengthLimit(this.activity);
    }

    @Override
    public void onError(Throwable th, String msg) {
        TextUtils2.logError("onError: e:", th, " msg:", msg, "mamz");
        // A null message skips the toast, so failures without a message are only logged and the
        // user sees nothing.
        if (msg != null) {
            this.activity.showLongToast(msg);
        }
    }
}
