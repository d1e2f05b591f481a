package com.example.tomasyb.baselib.base;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for the library's utilities, which are called without a Context.
 */
public class BaseApplication extends Application {

    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }
}
