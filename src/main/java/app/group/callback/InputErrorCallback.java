/*
 * On success calls invokeSetupLengthLimit on the activity. On error it logs and makes the
 * activity's tip view visible instead of showing a toast.
 */
package app.group.callback;

import android.content.Context;
import android.view.View;

import com.peltemex.ds.mine.group.SingleInputActivity;

import app.api.ApiCallback;
import app.util.TextUtils2;

public class InputErrorCallback extends ApiCallback<Object> {
    public final SingleInputActivity activity;

    public InputErrorCallback(SingleInputActivity singleInputActivity, Context context) {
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
        // SearchTextWatcher hides this view again once the user types a new, non-empty value
        // within the length limit.
        SingleInputActivity.getTipView(this.activity).setVisibility(View.VISIBLE);
    }
}
