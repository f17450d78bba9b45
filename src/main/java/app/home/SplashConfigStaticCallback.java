/*
 * Handles a config reply for SplashActivity without blocking startup. On success it stores the
 * ConfigBean through GlobalData and leaves the AppSettings flag alone. On failure it only logs the
 * error. Either way it then marks the video list as returned and calls checkLocation.
 */
package app.home;

import android.content.Context;

import com.peltemex.ds.beans.ConfigBean;
import com.peltemex.ds.home.SplashActivity;

import app.api.ApiCallback;
import app.base.GlobalData;
import app.util.TextUtils2;

public class SplashConfigStaticCallback extends ApiCallback<ConfigBean> {
    public final Context context;
    public final SplashActivity activity;

    public SplashConfigStaticCallback(SplashActivity splashActivity,Context apiContext,
                                      Context contextSave) {
        super(apiContext);
        activity=splashActivity;
        context=contextSave;
    }

    @Override
    public void onSuccess(ConfigBean data) {
        GlobalData.setConfig(context,data);
        SplashActivity.markVideoListReturned(activity);
        SplashActivity.checkLocation(activity);
    }

    @Override
    public void onError(Throwable e, String msg) {
        // No config is stored on this path, so checkLocation runs with whatever GlobalData already
        // holds.
        TextUtils2.logError("onError: e:", e, " msg:", msg, "mamz");
        SplashActivity.markVideoListReturned(activity);
        SplashActivity.checkLocation(activity);
    }
}
