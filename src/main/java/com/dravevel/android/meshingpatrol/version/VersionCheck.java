/*
 * Checks for and installs app updates. checkUpdate sends the installed version code to the version
 * service and parses the JSON answer. Only when code is 0 and data.versionCode is above the
 * installed code does it show the update window on the main thread. Tapping confirm starts
 * download, which saves the package on a background thread. Back on the main thread, install hands
 * the package to the system installer through the app's FileProvider, or a toast reports failure.
 */
package com.dravevel.android.meshingpatrol.version;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.dravevel.android.meshingpatrol.common.URLConstants;
import com.dravevel.android.meshingpatrol.http.RetrofitHelper;
import com.dravevel.android.meshingpatrol.utils.WindowUtils;
import com.example.tomasyb.baselib.util.LogUtils;
import com.example.tomasyb.baselib.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 版本更新: asks the version service for the newest version; when it is newer than the installed
 * one, the update window offers it, and "确定" downloads the package and opens the installer.
 */
public class VersionCheck {

    /**
     * Returns at once. The result arrives in the Retrofit callback.
     */
    public static void checkUpdate(final Activity activity) {
        // Captured so the callback compares against the same value that was sent.
        final int versionCode = getVersionCode(activity);
        // The installed version code goes as the last argument.
        RetrofitHelper.getApiService().checkVersion(URLConstants.APPID, "AppVersion", "YOUR_VERSION_TOKEN", "1", String.valueOf(versionCode))
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // An answer without a body ends quietly, with no window and no log.
                            if (response.body() == null) {
                                return;
                            }
                            // string() consumes the body, so it is read only this once.
                            JSONObject object = new JSONObject(response.body().string());
                            final JSONObject data = object.optJSONObject("data");
                            // For example, with version 5 installed, a server versionCode of 5
                            // shows nothing and 6 shows the window. A missing versionCode reads as
                            // 0 and is never newer.
                            if (object.optInt("code", -1) != 0 || data == null || data.optInt("versionCode") <= versionCode) {
                                return;
                            }
                            // The window must be created on the main thread.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showUpdate(activity, data.optString("versionName"), data.optString("content"), data.optString("url"));
                                }
                            });
                        } catch (IOException | JSONException e) {
                            LogUtils.e(e.toString());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        LogUtils.e(t.toString());
                    }
                });
    }

    /**
     * Returns 0 when the package is not found, so any server version of 1 or more is offered.
     */
    private static int getVersionCode(Activity activity) {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private static void showUpdate(final Activity activity, String versionName, String content, final String url) {
        // Skips the window if the activity is already closing.
        if (activity.isFinishing()) {
            return;
        }
        WindowUtils.kindlyReminderWindow(activity, "发现新版本 " + versionName, content, new WindowUtils.WindowBack() {
            @Override
            public void windowBack(int type) {
                // Type 0 is the confirm button. Any other type does nothing.
                if (type == 0) {
                    download(activity, url);
                }
            }
        });
    }

    /**
     * Streams the package into the app's download folder on a thread of its own, then opens the
     * installer on the main thread.
     */
    private static void download(final Activity activity, final String url) {
        ToastUtils.showShortCenter("正在下载新版本...");
        // Saved under a Download folder in the app's external files directory, named after the
        // URL's last path segment. A second download of the same name overwrites the first.
        final File file = new File(new File(activity.getExternalFilesDir(null), "Download"), Uri.parse(url).getLastPathSegment());
        new Thread() {
            @Override
            public void run() {
                boolean saved = false;
                try {
                    // A synchronous call, which is why it runs on its own thread.
                    Response<ResponseBody> response = RetrofitHelper.getApiService().downloadFileWithDynamicUrlAsync(url).execute();
                    if (response.isSuccessful() && response.body() != null) {
                        // Creates the Download folder on the first use.
                        file.getParentFile().mkdirs();
                        // try-with-resources closes both streams even when the copy fails partway.
                        try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                            byte[] buffer = new byte[8192];
                            int length;
                            while ((length = in.read(buffer)) != -1) {
                                out.write(buffer, 0, length);
                            }
                        }
                        // Set only after the whole copy finished, so a broken download never
                        // reaches the installer.
                        saved = true;
                    }
                } catch (IOException e) {
                    LogUtils.e(e.toString());
                }
                // Copied into a final local so the Runnable can read it.
                final boolean done = saved;
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (done) {
                            install(activity, file);
                        } else {
                            ToastUtils.showShortCenter("下载失败，请稍后重试");
                        }
                    }
                });
            }
        }.start();
    }

    private static void install(Activity activity, File file) {
        // The authority is the package name plus ".fileprovider", the same one TakePhoto uses.
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
