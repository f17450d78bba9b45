/*
 * Handles the user-info reply during splash. Both outcomes set the location-returned flag and then
 * call tryStartMainFor, so the splash flow goes on either way. Only a success stores the UserBean
 * through GlobalData, and it does so before tryStartMainFor runs.
 */
package app.home;

import android.content.Context;
import android.util.Log;

import com.peltemex.ds.beans.UserBean;
import com.peltemex.ds.home.SplashActivity;

import app.api.ApiCallback;
import app.base.GlobalData;

public class SplashUserCallback extends ApiCallback<UserBean> {
    public final SplashActivity activity;

    public SplashUserCallback(SplashActivity splashActivity,Context apiContext) {
        super(apiContext);
        activity=splashActivity;
    }

    @Override
    public void onSuccess(UserBean data) {
        SplashActivity.setLocationReturned(activity,true);
        GlobalData.setUser(activity.getApplicationContext(),data);
        SplashActivity.tryStartMainFor(activity);
    }

    @Override
    public void onError(Throwable e, String msg) {
        Log.e("mamz", "onFailure: ");
        SplashActivity.setLocationReturned(activity,true);
        SplashActivity.tryStartMainFor(activity);
    }
}
