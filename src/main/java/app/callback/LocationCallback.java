/*
 * Handles location fixes from the AMap client. An accepted fix is logged as JSON, stored on the
 * application, used to stop further updates, has its city code saved to settings, and is posted to
 * RxBus.
 */
package app.callback;

import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.blankj.rxbus.RxBus;
import com.peltemex.ds.FireEntApplication;

import app.util2.GsonHelper;
import app.util2.AppSettings;

import com.amap.api.location.AMapLocationListener;

public class LocationCallback implements AMapLocationListener {

    public final FireEntApplication application;

    public LocationCallback(FireEntApplication application) {
        this.application = application;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes with empty getCityCode() text are dropped before any state changes, so stored and posted
        // locations always carry it.
        if (aMapLocation == null || TextUtils.isEmpty(aMapLocation.getCityCode())) {
            return;
        }
        Log.i("tracer", "tracer     location:" + GsonHelper.getInstance().toJson(aMapLocation));
        FireEntApplication.setLocation(application, aMapLocation);
        // Updates stop after the first accepted fix, so later fixes arrive only if location
        // updates are started again.
        application.locationHelper.stopLocationUpdates();
        // Only the city code is saved to settings, while the full fix is kept on the application
        // object.
        AppSettings.saveLocationInfo(application, aMapLocation.getCityCode());

        // A sticky post keeps the latest fix under this tag, so subscribers that register later
        // still receive it.
        RxBus.getDefault().postSticky(aMapLocation, "rxbus_key_location");
    }
}
