/*
 * Handles a config reply for SplashActivity. On success it clears the AppSettings config flag,
 * stores the ConfigBean through GlobalData, marks the video list as returned and calls
 * checkLocation. On failure it logs the error and calls loadConfigData with the saved context, so
 * on that path it calls neither markVideoListReturned nor checkLocation.
 */
package app.home;

import android.content.Context;

import com.peltemex.ds.beans.ConfigBean;
import com.peltemex.ds.home.SplashActivity;

import app.api.ApiCallback;
import app.base.GlobalData;
import app.util.TextUtils2;
import app.util2.AppSettings;

public class SplashConfigRetryCallback extends ApiCallback<ConfigBean> {
    public final Context context;
    public final SplashActivity activity;

    public SplashConfigRetryCallback(SplashActivity splashActivity,Context apiContext,Context contextSave) {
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
        activity.loadConfigData(context);
    }
}
