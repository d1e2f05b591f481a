/*
 * Static helpers shared by activities: they open or close screens with fixed slide animations,
 * open the dialer for a number, turn a relative image path into a full URL with
 * Constant.IMAGE_URL, and test whether a value is null or null-like text. The four goToOtherClass
 * overloads differ only in whether a Bundle is attached and whether a request code is passed so a
 * result can come back.
 */
package com.android.daqsoft.videocall.report.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.android.daqsoft.videocall.R;
import com.android.daqsoft.videocall.openvcall.AGApplication;

public class Utils {

    /**
     * startActivity
     *
     * @param context
     * @param tarActivity
     */
    public static void goToOtherClass(Activity context, Class<?> tarActivity) {
        Intent intent = new Intent(context, tarActivity);
        context.startActivity(intent);
        // Called right after starting the activity so the push-left animations replace the default
        // transition for that launch.
        context.overridePendingTransition(R.anim.push_left_in,
                R.anim.push_left_out);
    }

    /**
     * startActivityForResult
     *
     * @param context
     * @param tarActivity
     * @param requestCode
     */
    public static void goToOtherClass(Activity context, Class<?> tarActivity,
                                      int requestCode) {
        Intent intent = new Intent(context, tarActivity);
        // The result comes back to the calling activity's onActivityResult with this requestCode.
        context.startActivityForResult(intent, requestCode);
        context.overridePendingTransition(R.anim.push_left_in,
                R.anim.push_left_out);
    }

    /**
     * startActivity with bundle
     *
     * @param context
     * @param tarActivity
     * @param bundle
     */
    public static void goToOtherClass(Activity context, Class<?> tarActivity,
                                      Bundle bundle) {
        Intent intent = new Intent(context, tarActivity);
        // The bundle's entries become the intent's extras, so the target reads them with
        // getIntent().
        intent.putExtras(bundle);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.push_left_in,
                R.anim.push_left_out);
    }

    /**
     * startActivityForResult with bundle
     *
     * @param context
     * @param tarActivity
     * @param bundle
     * @param requestCode
     */
    public static void goToOtherClass(Activity context, Class<?> tarActivity,
                                      Bundle bundle, int requestCode) {
        Intent intent = new Intent(context, tarActivity);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, requestCode);
        context.overridePendingTransition(R.anim.push_left_in,
                R.anim.push_left_out);
    }

    /**
     * Activity结束动画
     *
     * @param context 当前调用的Activity
     */
    public static void exit(Activity context) {
        // Finishing first and then overriding makes the exit-right animations play for this close.
        context.finish();
        context.overridePendingTransition(R.anim.exit_right_in,
                R.anim.exit_right_out);
    }

    /**
     * 直接拨打电话
     */
    public static void justCall(String content) {
        if (Common.isNotNull(content)) {
            Intent intent = new Intent(Intent.ACTION_DIAL,
                    Uri.parse("tel:" + content));
            // ACTION_DIAL only opens the dialer with the number filled in, and the user still has
            // to press call. The launch goes through the static AGApplication.activity, not
            // through a passed-in activity.
            AGApplication.activity.startActivity(intent);
        } else {
            Common.showToast("暂无联系电话");
        }
    }

    /**
     * 判断是否是在线图片
     */
    public static String isHTTPImage(String url) {
        if (Common.isNotNull(url)) {
            if (url.startsWith("http://") || url.startsWith("https://")) {
                return url;
            } else {
                // Relative paths get the server prefix, e.g. "img/a.jpg" becomes
                // Constant.IMAGE_URL + "img/a.jpg"; full http or https URLs come back unchanged.
                return Constant.IMAGE_URL + url;
            }
        }
        return url;
    }

    /**
     * 判断一个对象是否为null
     *
     * @param cs
     * @return
     */
    public static boolean isnotNull(Object cs) {
        // Rejects null, the empty string, any casing of "null" and exactly "undefined": "NULL"
        // lowercases to "null" and gives false, while "Undefined" gives true.
        return cs != null && !cs.toString().equals("")
                && !cs.toString().toLowerCase().equals("null")
                && !cs.toString().equals("undefined");
    }
}
