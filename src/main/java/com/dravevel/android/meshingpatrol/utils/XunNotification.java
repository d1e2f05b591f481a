/*
 * Declares static notification fields and an initNotification method whose body is empty, so
 * calling it leaves all three fields null.
 */
package com.dravevel.android.meshingpatrol.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

/**
 * 通知栏
 */

public class XunNotification {
    public static String XUN_TAG;
    private static NotificationManager notificationManager;
    public static Notification notification;

    public static void initNotification(Context context) {
    }

}
