package com.dravevel.android.meshingpatrol.utils;

import android.content.Context;

/**
 * 应用信息
 */
public class AppUtils {

    /**
     * The app's package name (the notification tag and the position broadcast's action).
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }
}
