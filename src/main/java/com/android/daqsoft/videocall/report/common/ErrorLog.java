/*
 * Handles any uncaught exception by writing a crash report to a file and then killing the process.
 * The stack trace is rendered to text and logged, then prefixed with every declared field of
 * android.os.Build and written to a new file in an errorLog folder under FileUtils.getSDDir().
 */
package com.android.daqsoft.videocall.report.common;

import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;

/**
 * 捕获的异常并将日志保存至文件类
 */

public class ErrorLog implements Thread.UncaughtExceptionHandler {
    public static final String tag = "ErrorLog";
    private StringBuffer sb;

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            final Writer result = new StringWriter();
            final PrintWriter printWriter = new PrintWriter(result);
            e.printStackTrace(printWriter);
            final String error_string = result.toString();
            // Goes through this package's Log, which prints only in debug builds; the file below
            // is written either way.
            Log.e( error_string);
            // The folder is made first because FileOutputStream does not create missing
            // directories.
            FileUtils.isFilemak(FileUtils.getSDDir()+"/errorLog");//创建文件夹
            //获取手机信息
            try {
                Field[] fields = Build.class.getDeclaredFields();
                sb = new StringBuffer();
                for (Field field : fields) {
                    sb.append(field.getName() + ":" + field.get(null) + "\n");
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            // A millisecond timestamp in the name gives each crash its own file.
            File file = new File(FileUtils.getSDDir()+"/errorLog/error" + System.currentTimeMillis()+".txt");
            FileOutputStream outputStream = new FileOutputStream(file);
            sb.append(error_string);
            //写入log
            outputStream.write(sb.toString().getBytes());
            outputStream.close();
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        // Runs even if writing the report failed, so the process always ends here; control is not
        // passed on to any other handler.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
