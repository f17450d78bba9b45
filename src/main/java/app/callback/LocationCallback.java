package app.callback;

import android.text.TextUtils;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.blankj.rxbus.RxBus;
import com.peltemex.ds.FireEntApplication;

import app.util2.GsonHelper;
import app.util2.AppSettings;

import d.c.a.b.e_2;

public class LocationCallback implements e_2 {

    public final FireEntApplication application;

    public LocationCallback(FireEntApplication application) {
        this.application = application;
    }

    @Override
    public void a(AMapLocation aMapLocation) {
        // Fixes with empty m() text are dropped before any state changes, so stored and posted
        // locations always carry it.
        if (aMapLocation == null || TextUtils.isEmpty(aMapLocation.m())) {
            return;
        }
        Log.i("tracer", "tracer     location:" + GsonHelper.getInstance().toJson(aMapLocation));
        FireEntApplication.setLocation(application, aMapLocation);
        application.locationHelper.onLocationReceived();
        AppSettings.saveLocationInfo(application, aMapLocation.m());

        // A sticky post lets subscribers that register later still receive the latest location.
        RxBus.getDefault().postSticky(aMapLocation, "rxbus_key_location");
    }
}
