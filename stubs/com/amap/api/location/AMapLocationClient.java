// Stand-in for the AMap location SDK's AMapLocationClient (device service). There is no AMap
// positioning here: startLocation() delivers, on the main thread, the location that a setting
// gives: the system property "amap.location.citycode" (set by a test or the start command).
// Without it no fix is delivered.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        started = true;
        final String cityCode = System.getProperty("amap.location.citycode");
        if (cityCode == null) {
            return;
        }
        final AMapLocation location = new AMapLocation(cityCode);
        handler.post(() -> {
            if (started && listener != null) {
                listener.onLocationChanged(location);
            }
        });
    }

    public void stopLocation() {
        started = false;
    }
}
