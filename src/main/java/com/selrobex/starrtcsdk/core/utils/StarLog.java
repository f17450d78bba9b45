package com.selrobex.starrtcsdk.core.utils;

import android.util.Log;

/**
 * The SDK's log calls, written to the Android log.
 */
public class StarLog {
    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into "null", since Log rejects null messages.
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
