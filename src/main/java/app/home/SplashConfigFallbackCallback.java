/*
 * Handles SplashActivity's config reply so that startup moves on whether or not the request
 * succeeds. On success it clears the AppSettings config flag, stores the ConfigBean through
 * GlobalData, marks the video list as returned and calls checkLocation. On failure it logs the
 * error and goes straight to those last two calls, storing no config and leaving the flag
 * unchanged.
 */
package app.home;

import android.content.Context;

import com.peltemex.ds.beans.ConfigBean;
import com.peltemex.ds.home.SplashActivity;

import app.api.ApiCallback;
import app.base.GlobalData;
import app.util.TextUtils2;
import app.util2.AppSettings;

public class SplashConfigFallbackCallback extends ApiCallback<ConfigBean> {
    public final Context context;
    public final SplashActivity activity;

    public SplashConfigFallbackCallback(SplashActivity splashActivity,Context apiContext,Context contextSave) {
        super(apiContext);
        activity=splashActivity;
        context=contextSave;
    }

    @Override
    public void onSuccess(ConfigBean data) {
        AppSettings.setConfigFlag(activity.getApplicationContext(),false);
        GlobalData.setConfig(context,data);
        SplashActivity.markVideoListReturned(activity);
        SplashActivity.checkLocation(activity);
    }

    @Override
    public void onError(Throwable e, String msg) {
        TextUtils2.logError("onError: e:", e, " msg:", msg, "mamz");
        SplashActivity.markVideoListReturned(activity);
        SplashActivity.checkLocation(activity);
    }
}
