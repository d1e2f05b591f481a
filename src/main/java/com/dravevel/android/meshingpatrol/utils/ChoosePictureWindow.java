/*
 * Shows a bottom popup for choosing a picture source and reports the choice through a callback.
 * The camera reports 1 and the album reports 2. Every button closes the popup first, and cancel
 * reports nothing.
 */
package com.dravevel.android.meshingpatrol.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dravevel.android.meshingpatrol.R;

/**
 * 选择图片来源弹窗：拍照回调 1，相册回调 2。
 */
public class ChoosePictureWindow {

    /**
     * Receives 1 for camera or 2 for album.
     */
    public interface DataCallBack {
        void dataCallBack(int type);
    }

    public static void takePhoto(Activity activity, View view, final DataCallBack callBack) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.include_choose_picture, null);
        // Full width, content height and focusable. Focusable lets the Back key close the popup.
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // With a background set and outside touch enabled, a tap outside the popup closes it
        // without a callback.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        contentView.findViewById(R.id.choose_picture_camera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the callback runs, so it is already gone when the
                // callback starts the camera or album.
                popupWindow.dismiss();
                callBack.dataCallBack(1);
            }
        });
        contentView.findViewById(R.id.choose_picture_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                callBack.dataCallBack(2);
            }
        });
        contentView.findViewById(R.id.choose_picture_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // The view only supplies the window to attach to. The popup always appears at the bottom
        // of the screen.
        popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
}
