package com.android.daqsoft.videocall.report.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App配置文件
 * protected 此包以及不同包的子类
 */
public class SpFile {

    /*sp数据配置文件*/
    protected static SharedPreferences sp = null;
    /*sp编辑数据配置文件*/
    protected static SharedPreferences.Editor editor = null;


    /**
     * 初始化Sp配置文件
     *
     * @param mContext    Context
     * @param spFileName sp文件名
     */
    public static void initSpFile(Context mContext, String spFileName) {
        // The first call wins. Later calls, even with another file name, keep the original file
        // and editor.
        if (sp == null) {
            sp = mContext.getSharedPreferences(spFileName,Context.MODE_PRIVATE);
            // One editor is shared by every put. Each apply() updates memory at once and writes to
            // disk in the background.
            editor = sp.edit();
        }
    }

    /**
     * 清空所有数据 存入sp的数据
     */
    public static void clearData() {
        if (sp != null && editor != null) {
            // This removes every key in the file, including login data such as id, password and
            // uid.
            editor.clear().apply();
        }
    }

    /**
     * 存入sp String dataKey对应的值
     *
     * @param dataKey  数据键
     * @param dataValue 数据值
     */
    public static void putString(String dataKey, String dataValue) {
        if (sp != null && editor != null) {
            // Before initSpFile runs, every put is silently dropped.
            editor.putString(dataKey, dataValue).apply();
        }
    }

    /**
     * 存入sp Int dataKey对应的值
     *
     * @param dataKey  数据键
     * @param dataValue 数据值
     */

    public static void putInt(String dataKey, int dataValue) {
        if (sp != null && editor != null) {
            editor.putInt(dataKey, dataValue).apply();
        }
    }

    /**
     * 存入sp Float dataKey对应的值
     *
     * @param dataKey  数据键
     * @param dataValue 数据值
     */
    public static void putFloat(String dataKey, float dataValue) {
        if (sp != null && editor != null) {
            editor.putFloat(dataKey, dataValue).apply();
        }
    }

    /**
     * 存入sp Boolean dataKey对应的值
     *
     * @param dataKey  数据键
     * @param dataValue 数据值
     */

    public static void putBoolean(String dataKey, boolean dataValue) {
        if (sp != null && editor != null) {
            editor.putBoolean(dataKey, dataValue).apply();
        }
    }


    /**
     * 获取sp Value dataKey对应的值为String dataValue
     *
     * @param dataKey 数据库的键
     * @return dataValue 数据值
     */
    public static String getString(String dataKey) {
        // A missing key and an uninitialised file both return "", so callers cannot tell them
        // apart.
        if (sp != null) {
            //dataKey没有值会返回空
            return sp.getString(dataKey, "");
        } else {
            return "";
        }
    }

    /**
     * 获取sp Value dataKey对应的值为int dataValue
     *
     * @param dataKey 数据库的键
     * @return dataValue 数据值
     */
    public static int getInt(String dataKey) {
        // A stored 0 and a missing key look the same to callers.
        if (sp != null) {
            //dataKey没有值会返回0
            return sp.getInt(dataKey, 0);
        } else {
            return 0;
        }
    }

    /**
     * 获取sp Value dataKey对应的值为Float dataValue
     *
     * @param dataKey 数据库的键
     * @return dataValue 数据值
     */
    public static float getFloat(String dataKey) {
        // A stored 0 and a missing key look the same to callers.
        if (sp != null) {
            //dataKey没有值会返回0
            return sp.getFloat(dataKey, 0);
        } else {
            return 0f;
        }
    }

    /**
     * 获取sp Value dataKey对应的值为Boolean dataValue
     *
     * @param dataKey 数据库的键
     * @return dataValue 数据值
     */

    public static boolean getBoolean(String dataKey) {
        // A stored false and a missing key look the same to callers.
        if (sp != null) {
            //dataKey没有值会返回false
            return sp.getBoolean(dataKey, false);
        } else {
            return false;
        }
    }

}
