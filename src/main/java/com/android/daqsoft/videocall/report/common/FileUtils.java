/*
 * Helpers for the external storage root path and for making a directory path.
 */
package com.android.daqsoft.videocall.report.common;

import android.os.Environment;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtils {

    //SD卡根目录
    public static String getSDDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    //创建文件夹（已存在则不变）
    public static boolean isFilemak(String dirPath) {
        File dir = new File(dirPath);
        // True if the directory already exists or mkdirs made it, missing parents included; false
        // otherwise.
        return dir.exists() || dir.mkdirs();
    }
}
