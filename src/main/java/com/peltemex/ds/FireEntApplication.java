package com.peltemex.ds;

import android.app.Application;
import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.smtt.sdk.QbSdk;

import app.base.GlobalData;
import app.callback.AppLifecycleCallback;
import app.callback.LocationCallback;
import app.callback.RefreshHeaderFactory;
import app.callback.X5InitCallback;
import app.core.callback.util2.AppStateTracker;
import app.util2.LocationHelper;

/**
 * The Application: publishes itself to the static holders the app reads (GlobalData.application
 * and the fields below), then starts the hooks in app.callback: foreground tracking (which
 * connects the websocket), the default refresh header, the web core and location.
 */
public class FireEntApplication extends Application {

    public static FireEntApplication instance;
    public static Context appContext;
    public static Context context;

    public LocationHelper locationHelper;
    public AMapLocationClient locationClient;
    /**
     * The latest AMap fix, set by LocationCallback.
     */
    public AMapLocation location;

    /**
     * Static setter LocationCallback uses to store each fix.
     */
    public static void setLocation(FireEntApplication app, AMapLocation location) {
        app.location = location;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The static holders are set before any hook starts, so the hooks can read them.
        instance = this;
        appContext = getApplicationContext();
        // context and appContext hold the same object.
        context = appContext;
        GlobalData.application = this;

        // Foreground tracking starts first, and it connects the websocket.
        AppStateTracker.track(this, new AppLifecycleCallback(this));
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new RefreshHeaderFactory(this));
        // The web core initializes asynchronously, and X5InitCallback hears when it is done.
        QbSdk.initX5Environment(this, new X5InitCallback(this));

        locationHelper = LocationHelper.getInstance(this);
        locationClient = new AMapLocationClient(this);
        // The listener is set before startLocation, so the first fix is not missed.
        locationClient.setLocationListener(new LocationCallback(this));
        locationClient.startLocation();
    }
}
