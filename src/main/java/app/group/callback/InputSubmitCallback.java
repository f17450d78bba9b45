/*
 * Handles a request made with a given text. Success passes that same text to invokeSubmitValue on
 * the activity, while failure logs, shows the tip view and, if a message came back, toasts it.
 */
package app.group.callback;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.peltemex.ds.mine.group.SingleInputActivity;

import app.api.ApiCallback;
import app.util.TextUtils2;

public class InputSubmitCallback extends ApiCallback<Object> {
    public final SingleInputActivity activity;
    /**
     * Captured at construction and handed to invokeSubmitValue unchanged on success.
     */
    public final String text;

    public InputSubmitCallback(SingleInputActivity singleInputActivity, Context context, String str) {
        super(context);
        this.activity = singleInputActivity;
        this.text = str;
    }

    @Override
    public void onSuccess(Object obj) {
        Log.e("mamz", "onSuccess:");
        SingleInputActivity.invokeSubmitValue(this.activity, this.text);
    }

    @Override
    public void onError(Throwable th, String msg) {
        TextUtils2.logError("onError: e:", th, " msg:", msg, "mamz");
        // The tip is shown even when no message arrives, so every failure leaves some visible
        // sign.
        SingleInputActivity.getTipView(this.activity).setVisibility(View.VISIBLE);
        if (msg != null) {
            this.activity.showLongToast(msg);
        }
    }
}
