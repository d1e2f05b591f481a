package com.android.daqsoft.videocall.openvcall;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * The meeting module's process-wide state. The app's Application (base/MyApplication) sets isDebug
 * and registers this as its activity callbacks, so activity always holds the screen in front.
 */
public class AGApplication implements Application.ActivityLifecycleCallbacks {

    public static Activity activity;  //当前显示的界面
    public static boolean isDebug;    //打印日志

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        AGApplication.activity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
