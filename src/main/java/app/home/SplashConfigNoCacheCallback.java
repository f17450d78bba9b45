/*
 * Handles a config reply for SplashActivity without touching the AppSettings config flag. On
 * success it stores the ConfigBean through GlobalData, marks the video list as returned and calls
 * checkLocation. On failure it logs the error and calls the activity's loadConfigData again with
 * the saved context, and it does neither of those two steps.
 */
package app.home;

import android.content.Context;

import com.peltemex.ds.beans.ConfigBean;
import com.peltemex.ds.home.SplashActivity;

import app.api.ApiCallback;
import app.base.GlobalData;
import app.util.TextUtils2;

public class SplashConfigNoCacheCallback extends ApiCallback<ConfigBean> {
    public final Context context;
    public final SplashActivity activity;

    public SplashConfigNoCacheCallback(SplashActivity splashActivity, Context apiContext, final Context savedContext) {
        super(apiContext);
        activity=splashActivity;
        context=savedContext;
    }

    @Override
    public void onSuccess(ConfigBean data) {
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
