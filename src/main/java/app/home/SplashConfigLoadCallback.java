/*
 * Handles a config reply for SplashActivity. On success it clears the AppSettings config flag,
 * stores the ConfigBean through GlobalData, marks the video list as returned and calls
 * checkLocation. On failure it logs the error and, instead of checkLocation, calls the activity's
 * loadVideoList with the saved context.
 */
package app.home;

import android.content.Context;

import com.peltemex.ds.beans.ConfigBean;
import com.peltemex.ds.home.SplashActivity;

import app.api.ApiCallback;
import app.base.GlobalData;
import app.util.TextUtils2;
import app.util2.AppSettings;

public class SplashConfigLoadCallback extends ApiCallback<ConfigBean> {
    public final Context context;
    public final SplashActivity activity;

    /**
     * apiContext goes only to ApiCallback. contextSave is the one used to store the config and to
     * call loadVideoList.
     */
    public SplashConfigLoadCallback(SplashActivity splashActivity,Context apiContext,Context contextSave) {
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
        activity.loadVideoList(context);
    }
}
