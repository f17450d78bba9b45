/*
 * Callback for QbSdk pre-initialisation. It does nothing when core initialisation finishes and
 * logs the boolean reported when view initialisation finishes.
 */
package app.callback;

import android.util.Log;

import com.peltemex.ds.FireEntApplication;
import com.tencent.smtt.sdk.QbSdk;

public class X5InitCallback implements QbSdk.PreInitCallback {

    public final FireEntApplication application;

    public X5InitCallback(FireEntApplication application) {
        this.application = application;
    }

    @Override
    public void onCoreInitFinished() {

    }

    @Override
    public void onViewInitFinished(boolean b) {
        Log.d("app", " onViewInitFinished is " + b);
    }
}
