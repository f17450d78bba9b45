// Stand-in for the Tencent TBS/X5 log helper: writes to Android's Log.
package com.tencent.smtt.utils;

import android.util.Log;

public class TbsLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
