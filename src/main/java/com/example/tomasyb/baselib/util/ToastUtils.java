package com.example.tomasyb.baselib.util;

import android.view.Gravity;
import android.widget.Toast;

import com.example.tomasyb.baselib.base.BaseApplication;

/**
 * Toasts on the application context; a null text shows as an empty toast.
 */
public class ToastUtils {

    public static void showShortCenter(CharSequence text) {
        Toast toast = Toast.makeText(BaseApplication.getAppContext(), text == null ? "" : text, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showLong(CharSequence text) {
        Toast.makeText(BaseApplication.getAppContext(), text == null ? "" : text, Toast.LENGTH_LONG).show();
    }
}
