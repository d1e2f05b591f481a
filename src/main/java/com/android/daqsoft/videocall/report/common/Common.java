/*
 * Static helpers used across the app: a single reused toast shown on the activity held by
 * AGApplication, a test that treats null and several empty-looking texts as absent, a check for a
 * connected Wi-Fi or mobile network, dp-to-pixel conversion by screen density, and coloring part
 * of a text with a foreground span. The only state they share is the cached toast.
 */
package com.android.daqsoft.videocall.report.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;
import android.widget.Toast;

import com.android.daqsoft.videocall.openvcall.AGApplication;

/*-------------
 * 项目名:会议
 * 类描述:公共方法
--------------*/

public class Common {


    //吐司
    private static Toast toast;
    /**
     * One Toast is created on the first call against AGApplication.activity; later calls only swap
     * its text, so a new message replaces the visible one instead of queueing behind it. Any
     * exception, for example when no activity is set yet, is swallowed so showing a toast never
     * breaks the caller.
     */
    public static void showToast(String msg) {
        try {
            if (toast == null) {
                toast = Toast.makeText(AGApplication.activity, msg, Toast.LENGTH_LONG);
            } else {
                toast.setText(msg);
            }
            toast.show();
        } catch (Exception e) {
        }
    }


    //判空
    public static boolean isNotNull (Object object) {
        // Returns false for null, for an empty toString(), for the text "null" in any letter
        // case, and for the text "undefined".
        return (object != null &&
                !object.toString().equals("") &&
                !object.toString().toLowerCase().equals("null") &&
                !"undefined".equals(object.toString()));

    }

    //判断网络连接
    public static  boolean getHaveNetWork(Context context) {
        // Returns true when either the Wi-Fi or the mobile info reports CONNECTED; states such as
        // CONNECTING count as no network.
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A device without Wi-Fi or without a mobile radio has no NetworkInfo of that type.
        NetworkInfo wifiInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo.State Wifi= wifiInfo == null ? null : wifiInfo.getState();
        // With == on the enum, a null state from a missing network type simply gives false.
        boolean isWifi=NetworkInfo.State.CONNECTED==Wifi;
        NetworkInfo mobileInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State g3= mobileInfo == null ? null : mobileInfo.getState();
        boolean is3G=NetworkInfo.State.CONNECTED==g3;
        if (isWifi) {
            return true;
        }else if (is3G) {
            return true;
        }else{
            return false;
        }
    }
	
	  /**
	   * Adds 0.5 before truncating so positive results round to nearest: at density 2.75, 10dp
	   * gives 27.5 + 0.5 = 28px.
	   */
	  public static int dip2px(Context context, float dpValue) {  
	        final float scale = context.getResources().getDisplayMetrics().density;  
	        return (int) (dpValue * scale + 0.5f);  
	    }  
	  
	    /**
	     * Same rounding in reverse: 28px at density 2.75 gives 10.18 + 0.5, truncated to 10dp.
	     */
	    public static int px2dip(Context context, float pxValue) {  
	        final float scale = context.getResources().getDisplayMetrics().density;  
	        return (int) (pxValue / scale + 0.5f);  
	    }

    /*---------------
    * 项目名:会议
    * 类描述:部分字体变化（变色）请注意：计算处字符串的index请注意把数字转化为字符串
    --------------*/
    public static void setTVColor(String text, String startIndex, String endIndex, int colorID, TextView view) {
        // Both markers are matched by their first occurrence. The span ends one past the start of
        // endIndex, so only its first character is covered: for text "共12人" with markers "1" and
        // "2", start is 1 and end is 2 + 1 = 3, coloring "12". A marker not found gives -1 here.
        int startIndex_ = text.indexOf(startIndex);
        int endIndex_ = text.indexOf(endIndex) + 1;//具体需要处理的位置

        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(colorID);
        // colorID must be a resolved ARGB color, since ForegroundColorSpan takes the color value
        // itself; EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge uncolored.
        spanBuilder.setSpan(foregroundColorSpan, startIndex_, endIndex_, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);

        view.setText(spanBuilder);
    }

    /**
     * End is exclusive: ("abcdef", 1, 3) colors "bc"; the caller sets the returned builder on its
     * own view.
     */
    public static SpannableStringBuilder setTVColor(String text, int startIndex, int endIndex, int colorID) {
        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(text);
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(colorID);
        spanBuilder.setSpan(foregroundColorSpan, startIndex, endIndex, SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanBuilder;
    }

}
