package app.util2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.peltemex.ds.beans.ConfigBean;
import com.peltemex.ds.beans.UserBean;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The app's persistent settings in one SharedPreferences file: the logged-in user and the config
 * as JSON, the device uuid, the last location and region, and per-group notify switches.
 * app.base.GlobalData keeps the in-memory copies.
 */
public class AppSettings {

    public static final String PREFS_NAME = "app_settings";

    public static final String KEY_USER = "user";
    public static final String KEY_CONFIG = "config";
    public static final String KEY_CONFIG_FLAG = "config_flag";
    public static final String KEY_CONFIG_DATE = "config_date";
    public static final String KEY_UUID = "uuid";
    public static final String KEY_CITY_CODE = "city_code";
    public static final String KEY_PROVINCE = "province";
    public static final String KEY_CITY = "city";
    public static final String KEY_DISTRICT = "district";
    public static final String KEY_LONGITUDE = "longitude";
    public static final String KEY_LATITUDE = "latitude";
    public static final String KEY_REGION_PROVINCE = "region_province";
    public static final String KEY_REGION_CITY = "region_city";
    public static final String KEY_GROUP_NOTIFY = "group_notify_";

    public static final Gson gson = new Gson();

    /**
     * Goes through the application context, so a passed Activity is never held. Every method reads
     * and writes the same private file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Null when no user is stored (logged out).
     */
    public static UserBean loadUser(Context context) {
        String json = prefs(context).getString(KEY_USER, null);
        // A missing or empty value gives null. Malformed JSON makes Gson throw
        // JsonSyntaxException.
        return TextUtils.isEmpty(json) ? null : gson.fromJson(json, UserBean.class);
    }

    /**
     * A null user removes the stored one.
     */
    public static void saveUser(Context context, UserBean user) {
        if (user == null) {
            prefs(context).edit().remove(KEY_USER).apply();
        } else {
            prefs(context).edit().putString(KEY_USER, gson.toJson(user)).apply();
        }
    }

    public static ConfigBean loadConfig(Context context) {
        String json = prefs(context).getString(KEY_CONFIG, null);
        // Same rule as loadUser: a missing or empty value gives null.
        return TextUtils.isEmpty(json) ? null : gson.fromJson(json, ConfigBean.class);
    }

    public static void saveConfig(Context context, ConfigBean config) {
        // A null config removes the stored one.
        if (config == null) {
            prefs(context).edit().remove(KEY_CONFIG).apply();
        } else {
            prefs(context).edit().putString(KEY_CONFIG, gson.toJson(config)).apply();
        }
    }

    /**
     * True until the dated config has been loaded once today: on the first start, and again on
     * the first start of each new day.
     */
    public static boolean isDailyRefresh(Context context) {
        SharedPreferences sp = prefs(context);
        // The flag defaults to true, so a fresh install refreshes. Otherwise the stored yyyyMMdd
        // string is compared with today's, and any difference refreshes.
        return sp.getBoolean(KEY_CONFIG_FLAG, true) || !today().equals(sp.getString(KEY_CONFIG_DATE, ""));
    }

    /**
     * Clearing the flag records today as the day the config was loaded.
     */
    public static void setConfigFlag(Context context, boolean flag) {
        // Today's date is written whatever the flag value. A true flag still forces a refresh
        // through isDailyRefresh.
        prefs(context).edit().putBoolean(KEY_CONFIG_FLAG, flag).putString(KEY_CONFIG_DATE, today()).apply();
    }

    private static String today() {
        // Builds a new formatter on each call, so no SimpleDateFormat (which is not thread-safe)
        // is shared. It uses the device's default time zone.
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    public static String getUuid(Context context) {
        // Empty string when no uuid was saved.
        return prefs(context).getString(KEY_UUID, "");
    }

    public static void saveUuid(Context context, String uuid) {
        prefs(context).edit().putString(KEY_UUID, uuid).apply();
    }

    /**
     * Stores the city code of the latest location fix.
     */
    public static void saveLocationInfo(Context context, String cityCode) {
        prefs(context).edit().putString(KEY_CITY_CODE, cityCode).apply();
    }

    public static String getCityCode(Context context) {
        return prefs(context).getString(KEY_CITY_CODE, "");
    }

    public static void saveAddress(Context context, String province, String city, String district, String longitude, String latitude) {
        // All five values go in one edit, so they are written together.
        prefs(context).edit()
                .putString(KEY_PROVINCE, province)
                .putString(KEY_CITY, city)
                .putString(KEY_DISTRICT, district)
                .putString(KEY_LONGITUDE, longitude)
                .putString(KEY_LATITUDE, latitude)
                .apply();
    }

    public static void saveRegion(Context context, String province, String city) {
        // SharedPreferences treats a null value as a removal, which lets getRegion fall back to
        // the address again.
        prefs(context).edit().putString(KEY_REGION_PROVINCE, province).putString(KEY_REGION_CITY, city).apply();
    }

    /**
     * {province, city} as saved by saveRegion, else as saved by saveAddress, else empty strings.
     */
    public static String[] getRegion(Context context) {
        SharedPreferences sp = prefs(context);
        // A stored region wins even when it is an empty string. The address is used only when the
        // region key is absent.
        String province = sp.getString(KEY_REGION_PROVINCE, sp.getString(KEY_PROVINCE, ""));
        String city = sp.getString(KEY_REGION_CITY, sp.getString(KEY_CITY, ""));
        return new String[]{province, city};
    }

    public static void setGroupNotify(Context context, String groupId, boolean notify) {
        // The key is the prefix plus the id, e.g. "group_notify_" + "42" gives "group_notify_42".
        prefs(context).edit().putBoolean(KEY_GROUP_NOTIFY + groupId, notify).apply();
    }

    public static boolean getGroupNotify(Context context, String groupId) {
        // Defaults to true, so a group notifies until it is switched off.
        return prefs(context).getBoolean(KEY_GROUP_NOTIFY + groupId, true);
    }
}
