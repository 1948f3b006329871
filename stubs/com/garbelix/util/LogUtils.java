// Stand-in for the GPC platform vendor's logging utility.
package com.garbelix.util;

import android.util.Log;

public class LogUtils {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
