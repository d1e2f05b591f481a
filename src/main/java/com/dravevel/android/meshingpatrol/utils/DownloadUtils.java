/*
 * Downloads a URL to a DownloadFile folder on external storage using a thread of its own. onStart
 * runs at once on the calling thread. onProgress, onFinish and onFailure are posted to the main
 * thread through one Handler, so listeners can update views. Every exception ends in a single
 * onFailure.
 */
package com.dravevel.android.meshingpatrol.utils;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载网络图片到 DownloadFile 目录，回调在主线程。
 */
public class DownloadUtils {

    /**
     * onProgress receives the total bytes written so far, not a percentage.
     */
    public interface DownloadListener {
        void onStart();

        void onProgress(int currentLength);

        void onFinish(String path);

        void onFailure();
    }

    /**
     * The Handler is bound to the main looper, so callbacks reach the main thread whichever thread
     * calls this.
     */
    public static void downloadFile(final String url, final DownloadListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        listener.onStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // A blocking call, which is why it runs on the new thread.
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                    if (!response.isSuccessful()) {
                        response.close();
                        // A status outside 2xx is turned into an exception, so it goes to
                        // onFailure like a network error.
                        throw new IOException("HTTP " + response.code());
                    }
                    File dir = new File(Environment.getExternalStorageDirectory(), "DownloadFile");
                    dir.mkdirs();
                    // The file name is the text after the last slash, so "…/img/a.jpg" becomes
                    // "a.jpg". Any query string stays in the name. A file with the same name is
                    // overwritten.
                    final File file = new File(dir, url.substring(url.lastIndexOf('/') + 1));
                    InputStream in = response.body().byteStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[4096];
                    int length;
                    int current = 0;
                    while ((length = in.read(buffer)) != -1) {
                        out.write(buffer, 0, length);
                        current += length;
                        // Copied into a final local so the posted Runnable reports the count at
                        // this moment.
                        final int progress = current;
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(progress);
                            }
                        });
                    }
                    out.close();
                    response.close();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFinish(file.getPath());
                        }
                    });
                } catch (Exception e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFailure();
                        }
                    });
                }
            }
        }).start();
    }
}
