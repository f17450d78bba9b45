/*
 * Stand-in for ExoPlayer's com.google.android.exoplayer2.util.Log (not served by the registry):
 * only the member the app calls, written for this app; it logs through android.util.Log.
 */
package com.google.android.exoplayer2.util;

public final class Log {

    private Log() {
    }

    public static void w(String tag, String message) {
        android.util.Log.w(tag, message);
    }
}
