/*
 * Checks connectivity through the context that BaseApplication keeps, so it takes no Context, but
 * it works only after BaseApplication.onCreate has run.
 */
package com.example.tomasyb.baselib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.example.tomasyb.baselib.base.BaseApplication;

public class NetworkUtils {

    /**
     * True when the active network is connected.
     */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getAppContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, which reads here as
        // not connected.
        return info != null && info.isConnected();
    }
}
