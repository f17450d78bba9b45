// Stand-in for the AMap location SDK's AMapLocation (device service): one location fix.
package com.amap.api.location;

public class AMapLocation {

    private final String cityCode;

    public AMapLocation(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityCode() {
        return cityCode;
    }
}
