package com.example.tomasyb.baselib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.example.tomasyb.baselib.base.AppManager;
import com.example.tomasyb.baselib.base.BaseApplication;

/**
 * Starts a screen from the most recent open screen, or from the application context in a new task
 * when no screen is open. The bundle becomes the intent's extras.
 */
public class ActivityUtils {

    public static void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public static void startActivity(Class<?> cls, Bundle extras) {
        Activity activity = AppManager.getAppManager().currentActivity();
        Context context = activity != null ? activity : BaseApplication.getAppContext();
        Intent intent = new Intent(context, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
