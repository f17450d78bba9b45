/*
 * Singleton that takes the device location from the network provider and turns it into a stored
 * region. The constructor uses the last known location or registers for updates, and sends
 * coordinates through reverseGeocodeRemote. LocationSubscriber hands the response text to
 * parseGaodeResult, which saves province, city and district in AppSettings and then uploads the
 * stored region through sendRegionRequest. stopLocationUpdates removes the listener and clears the
 * singleton.
 */
package app.util2;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.util.Log;

import app.api.ApiRequests;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationHelper {

    /**
     * volatile so the double-checked getInstance publishes a fully built helper to other threads.
     */
    public static volatile LocationHelper instance;
    public Context context;
    public LocationManager locationManager;

    public LocationHelper(Context context) {
        this.context = context;
        initLocation();
    }

    /**
     * Only the first caller's context is kept; later calls return the same helper and ignore their
     * argument.
     */
    public static LocationHelper getInstance(Context context) {

        if (instance == null) {

            synchronized (LocationHelper.class) {
                if (instance == null) {
                    instance = new LocationHelper(context);
                }
            }
        }

        return instance;
    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initLocation registers it.
     */
    public LocationListener locationListener = new LocationChangeListener(this);

    private void initLocation() {

        try {
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

            //获取所有可用的位置提供器
            List<String> providers = locationManager.getProviders(true);

            // Only the network provider is used; when it is not enabled the manager is set to
            // null, so stopLocationUpdates later does nothing.
            if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                System.out.println("=====NETWORK_PROVIDER=====");

                //获取当前设备的位置信息
                Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (location != null) {
                    System.out.println("==显示当前设备的位置信息==");
                    handleLocation(location);
                } else {
                    System.out.println("==Google服务被墙的解决办法==");
                    requestLastLocation();
                }
                // Updates come at most every 5000 ms and only after 10 m of movement, each
                // delivered to locationListener.
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 10, locationListener);
            } else {
                System.out.println("=====NO_PROVIDER=====");
                locationManager = null;
            }

        } catch (Exception e) {
            // Any failure here, such as a SecurityException when location permission is missing,
            // is printed and startup continues without a location.
            e.printStackTrace();
        }
    }

    /**
     * Registers for network updates first, then tries the last known location again and handles it
     * only when non-null.
     */
    private void requestLastLocation() {

        LocationManager locMgr =
            (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        locMgr.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 5000, 10, locationListener);

        Location location = locMgr.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

        if (location != null) {
            handleLocation(location);
        }
    }

    private void handleLocation(Location location) {

        double latitude = location.getLatitude(); //纬度
        double longitude = location.getLongitude(); //经度

        reverseGeocodeRemote(latitude, longitude);
    }

    /**
     * The response arrives asynchronously in a LocationSubscriber that keeps these coordinates,
     * because only the response text reaches parseGaodeResult.
     */
    private void reverseGeocodeRemote(double latitude, double longitude) {

        ApiRequests.fetchWeatherByLocation(context, longitude, latitude,
            new LocationSubscriber(this, latitude, longitude));
    }

    /**
     * Static bridges that let other classes, such as LocationSubscriber, reach the private
     * handleLocation and parseGaodeResult.
     */
    public static void forwardLocation(final LocationHelper owner, Location location) {
        owner.handleLocation(location);
    }

    public static void handleGaodeResult(LocationHelper owner, double latitude, double longitude, String responseStr) {
        owner.parseGaodeResult(latitude, longitude, responseStr);
    }

    private void parseGaodeResult(double latitude, double longitude, String responseStr) {

        Log.e("mamz", "onSubscribe gaodeLocation=" + responseStr);

        try {
            JSONObject responseJson = new JSONObject(responseStr);
            // Only a status of "1" is processed; a missing status becomes null and the response is
            // ignored.
            if ("1".equals(responseJson.optString("status", null))) {
                JSONObject addressComponentJson = responseJson.optJSONObject("regeocode")
                    .optJSONObject("addressComponent");
                String province = addressComponentJson.optString("province");
                // optString renders an empty JSON array as "[]", so such fields are stored as
                // empty strings instead.
                province = "[]".equals(province) ? "" : province;
                String city = addressComponentJson.optString("city");
                city = "[]".equals(city) ? "" : city;
                String district = addressComponentJson.optString("district");
                district = "[]".equals(district) ? "" : district;

                // Coordinates are stored as decimal strings, longitude before latitude, before the
                // region is uploaded.
                AppSettings.saveAddress(context, province, city, district,
                    String.valueOf(longitude), String.valueOf(latitude));

                sendRegionRequest();
            }
        } catch (JSONException exp) {
            exp.printStackTrace();
        }
    }

    private void reverseGeocode(double latitude, double longitude) {

        Geocoder geocoder = new Geocoder(context, Locale.getDefault());

        try {
            List<Address> addressList = geocoder.getFromLocation(latitude, longitude, 1);

            if (addressList != null) {
                Address address = addressList.get(0);
                String countryName = address.getCountryName();
                String countryCode = address.getCountryCode();
                String adminArea = address.getAdminArea();
                String locality = address.getLocality();
                String subAdminArea = address.getSubAdminArea();
                // When the province-level area equals the city, the sub-locality is taken as the
                // district; when the sub-admin area repeats the province, the locality is taken
                // instead.
                if (adminArea.equals(locality)) {
                    subAdminArea = address.getSubLocality();
                } else if (subAdminArea.equals(adminArea)) {
                    subAdminArea = address.getLocality();
                }

                String featureName = address.getFeatureName();

                saveRegion(adminArea, locality, subAdminArea);

                int index = 0;
                // Address lines are indexed from 0 and read until getAddressLine returns null;
                // they are only printed.
                while (address.getAddressLine(index) != null) {
                    String addressLine = address.getAddressLine(index);
                    System.out.println("addressLine=====" + addressLine);
                    index++;
                }

                String address2 = "latitude is " + latitude + "\n" +
                    "longitude is " + longitude + "\n" +
                    "countryName is " + countryName + "\n" +
                    "countryCode is " + countryCode + "\n" +
                    "adminArea is " + adminArea + "\n" +
                    "locality is " + locality + "\n" +
                    "subAdminArea is " + subAdminArea + "\n" +
                    "featureName is " + featureName;

                System.out.println(address2);

                Log.e("mamz", address2);
            }
        } catch (IOException exp) {
            exp.printStackTrace();
        }
    }

    /**
     * For the listed municipalities and special regions the district replaces the city. A name
     * containing 省 or 市 loses its last character, so 广东省 becomes 广东, and the named autonomous
     * regions are cut to their short form, so 广西壮族自治区 becomes 广西.
     */
    private void saveRegion(String adminArea, String locality, String subAdminArea) {
        // 直辖市和特别行政区用区县作为城市
        if (adminArea.contains("北京") || adminArea.contains("天津") ||
            adminArea.contains("上海") || adminArea.contains("重庆") ||
            adminArea.contains("香港") || adminArea.contains("澳门")) {
            locality = subAdminArea;
        }
        if (adminArea.contains("省") || adminArea.contains("市")) {
            adminArea = adminArea.substring(0, adminArea.length() - 1);
        } else if (adminArea.contains("新疆")) {
            adminArea = "新疆";
        } else if (adminArea.contains("西藏")) {
            adminArea = "西藏";
        } else if (adminArea.contains("宁夏")) {
            adminArea = "宁夏";
        } else if (adminArea.contains("广西")) {
            adminArea = "广西";
        } else if (adminArea.contains("内蒙古")) {
            adminArea = "内蒙古";
        }

        AppSettings.saveRegion(context, adminArea, locality);
        sendRegionRequest();
    }

    private void sendRegionRequest() {

        // Sends the first two entries of the stored region through ApiRequests.setAddress, using
        // the application context for both the request and the GeocodeCallback.
        String[] region = AppSettings.getRegion(context);

        Map<String, Integer> params = new HashMap<String, Integer>();

        ApiRequests.setAddress(context.getApplicationContext(),
            region[0], region[1],
            new GeocodeCallback(this, context.getApplicationContext()));
    }

    /**
     * Clears the singleton and removes the listener only when a manager was kept; after that,
     * getInstance builds a new helper and starts location again.
     */
    public void stopLocationUpdates() {

        if (locationManager != null) {
            instance = null;

            locationManager.removeUpdates(locationListener);
        }
    }
}
