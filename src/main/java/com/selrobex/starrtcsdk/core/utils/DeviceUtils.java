package com.selrobex.starrtcsdk.core.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Device facts for the SDK's reports: model, brand, device name and the Android id.
 */
public class DeviceUtils {
    public static String getModel() {
        return Build.MODEL;
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getDevice() {
        return Build.DEVICE;
    }

    public static String getDeviceID(Context context) {
        // A null context gives "" instead of throwing.
        if (context == null) {
            return "";
        }
        // Can return null when the setting is absent.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
