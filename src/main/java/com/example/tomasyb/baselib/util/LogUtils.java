package com.example.tomasyb.baselib.util;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "LogUtils";

    /**
     * Logs the object's text at error level; null logs as "null".
     */
    public static void e(Object msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
