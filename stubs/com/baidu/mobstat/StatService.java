// Stand-in for Baidu Mobile Statistics (mtj-sdk) StatService: analytics, records and sends nothing.
package com.baidu.mobstat;

import android.content.Context;
import android.provider.Settings;

import java.util.Map;

public class StatService {

    /**
     * Empty here, so nothing is recorded or sent; the real SDK records and uploads the event.
     */
    public static void onEvent(Context context, String eventId, String label, int acc, Map<String, String> attributes) {
    }

    /** The device id the SDK would register as a test device: here the device's own ANDROID_ID. */
    public static String getTestDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
