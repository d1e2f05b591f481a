/*
 * Lazily created singleton over the default SharedPreferences. Writes use apply, so later reads
 * see them at once while the save to disk happens asynchronously.
 */
package com.example.tomasyb.baselib.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.example.tomasyb.baselib.base.BaseApplication;

/**
 * The app's default SharedPreferences file. A missing key reads as "" for strings and -1 for
 * numbers.
 */
public class SPUtils {

    private static SPUtils instance;

    private final SharedPreferences sp;

    private SPUtils() {
        // Needs BaseApplication's context, so the first getInstance call must come after
        // BaseApplication.onCreate.
        sp = PreferenceManager.getDefaultSharedPreferences(BaseApplication.getAppContext());
    }

    /**
     * Synchronized so two threads calling at once cannot create two instances.
     */
    public static synchronized SPUtils getInstance() {
        if (instance == null) {
            instance = new SPUtils();
        }
        return instance;
    }

    public void put(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, float value) {
        sp.edit().putFloat(key, value).apply();
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public int getInt(String key) {
        // A stored -1 reads the same as a missing key.
        return getInt(key, -1);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public float getFloat(String key) {
        // There is no overload with a default for floats, so a missing key always gives -1f, the
        // same as a stored -1f.
        return sp.getFloat(key, -1f);
    }
}
