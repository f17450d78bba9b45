/*
 * Handles a config request made from SplashActivity. On success it stores the ConfigBean through
 * GlobalData, marks the video list as returned and calls checkLocation. On failure it logs the
 * error and calls the activity's loadVideoList instead.
 */
package app.home;

import android.content.Context;

import com.peltemex.ds.beans.ConfigBean;
import com.peltemex.ds.home.SplashActivity;

import app.api.ApiCallback;
import app.base.GlobalData;
import app.util.TextUtils2;

public class SplashConfigCallback extends ApiCallback<ConfigBean> {
    public final Context context;
    public final SplashActivity activity;

    /**
     * apiContext goes only to ApiCallback. contextSave is the one used to store the config and to
     * call loadVideoList.
     */
    public SplashConfigCallback(SplashActivity splashActivity,Context apiContext,Context contextSave) {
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
        TextUtils2.logError("onError: e:", e, " msg:", msg, "mamz");
        activity.loadVideoList(context);
    }
}
