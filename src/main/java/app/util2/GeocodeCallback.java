/*
 * ApiCallback used for the address request that only logs: success writes a fixed line and ignores
 * the returned data, and failure passes the throwable and message to TextUtils2.logError.
 */
package app.util2;

import android.content.Context;
import android.util.Log;

import app.api.ApiCallback;
import app.util.TextUtils2;

public class GeocodeCallback extends ApiCallback<Object> {

    public final LocationHelper owner;

    public GeocodeCallback(LocationHelper owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onSuccess(Object data) {

        Log.e("mamz", "onSuccess:");
    }

    @Override
    public void onError(Throwable e, String errorMsg) {

        TextUtils2.logError("onError: e:", e, " msg:", errorMsg, "mamz");
    }
}
