/*
 * Reacts to the outcome of a report request from the accusation screen: success shows a
 * confirmation toast and closes the screen, while failure is only logged and leaves the screen
 * open.
 */
package app.groupmessage;

import android.content.Context;
import android.util.Log;

import com.peltemex.ds.groupmessage.AccusationActivity;

import app.api.ApiCallback;

public class AccusationCallback extends ApiCallback<Object> {
    public final AccusationActivity activity;

    public AccusationCallback(AccusationActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        activity.showToast("举报成功");
        activity.finish();
    }

    @Override
    public void onError(Throwable e, String msg) {
        Log.e("mamz", "onError: e:" + e + " msg:" + msg);
    }
}
