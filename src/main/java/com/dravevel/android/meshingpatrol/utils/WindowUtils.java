/*
 * Builds confirmation dialogs and an amount-filter drop-down from layouts, and reports the user's
 * choice as an int through WindowBack. The two kindlyReminderWindow variants and entryVideoCall
 * use non-cancelable AlertDialogs whose content view is set after show(). chooseMoneyFilter reuses
 * the static PopupWindow, dims the activity while it is open and restores it on dismiss. The codes
 * are 0 for confirm and 1 for cancel in the reminders, and -1, 1 and 0 for all, finished and
 * unfinished in the filter.
 */
package com.dravevel.android.meshingpatrol.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dravevel.android.meshingpatrol.R;
import com.example.tomasyb.baselib.util.ObjectUtils;

/**
 * 弹窗工具类
 */
public class WindowUtils {
    /**
     * The popup on screen, shared by the option clicks. Its content view is replaced on every
     * chooseMoneyFilter call.
     */
    static PopupWindow window;

    /**
     * 温馨提示确认窗口
     *
     * @param activity
     * @param title
     * @param msg
     * @param windowBack
     */
    public static void kindlyReminderWindow(final Activity activity, String title, String msg, final WindowBack windowBack) {
        // Not cancelable, so the back key and outside touches don't close it; only the buttons do.
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.include_version_window);
        TextView show_title = window.findViewById(R.id.version_title);
        // A null or empty title falls back to the default heading.
        show_title.setText(ObjectUtils.isNotEmpty(title) ? title : "温馨提示");
        TextView show_content = window.findViewById(R.id.version_content);
        show_content.setText(msg);
        TextView cancel = window.findViewById(R.id.version_cancel);
        TextView sure = window.findViewById(R.id.version_sure);
        cancel.setText("取消");
        sure.setText("确定");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss sits inside this null check, so with no windowBack the button leaves
                // the dialog open.
                if (windowBack != null) {
                    // Cancel reports 1.
                    windowBack.windowBack(1);
                    dialog.dismiss();
                }
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (windowBack != null) {
                    // Confirm reports 0.
                    windowBack.windowBack(0);
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 温馨提示
     *
     * @param activity
     * @param windowBack
     */
    public static void kindlyReminderWindow(final Activity activity, final WindowBack windowBack) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        // This single-button variant has no cancel path; its only button reports 0.
        window.setContentView(R.layout.include_kandle_window);
        TextView sure = window.findViewById(R.id.window_sure);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (windowBack != null) {
                    windowBack.windowBack(0);
                    dialog.dismiss();
                }
            }
        });
    }


    /**
     * 选择条件：金额
     */
    public static void chooseMoneyFilter(Activity activity, View v, WindowBack dataCallBack) {
        // Created for the first call after the last dismiss, bound to that call's activity.
        if (window == null) {
            window = new PopupWindow(activity);
        }
        // A fresh view is inflated on every call, so the listeners below attach to new buttons.
        View view = LayoutInflater.from(activity).inflate(R.layout.include_money_details, null);
        window.setContentView(view);
        window.setTouchable(true);
        window.setBackgroundDrawable(null);
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Dims the activity to 70% opacity; the dismiss listener changes this same params object
        // back to 1.
        params.alpha = 0.7f;
        activity.getWindow().setAttributes(params);
        window.showAsDropDown(v, 0, 0, Gravity.RIGHT);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity and clears the shared field, so the next call creates a
                // new PopupWindow.
                params.alpha = 1f;
                activity.getWindow().setAttributes(params);
                window = null;
            }
        });
        TextView all = view.findViewById(R.id.include_money_details_all);
        TextView finish = view.findViewById(R.id.include_money_details_finish);
        TextView unFinish = view.findViewById(R.id.include_money_details_unfinish);
        all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "All" reports -1, then the popup is dismissed even when no callback was given.
                if (ObjectUtils.isNotEmpty(dataCallBack))
                    dataCallBack.windowBack(-1);
                window.dismiss();
            }
        });

        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ObjectUtils.isNotEmpty(dataCallBack))
                    dataCallBack.windowBack(1);
                window.dismiss();
            }
        });

        unFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ObjectUtils.isNotEmpty(dataCallBack))
                    dataCallBack.windowBack(0);
                window.dismiss();
            }
        });
    }

    /**
     * 进入视频会议
     *
     * @param activity
     * @param isSOS
     * @param msg
     * @param dataCallBack
     */
    public static void entryVideoCall(final Activity activity, boolean isSOS, String msg, WindowBack dataCallBack) {
        final AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.include_entry_video_call);
        TextView sure = window.findViewById(R.id.include_video_sure);
        TextView title = window.findViewById(R.id.include_video_title);
        TextView backToHome = window.findViewById(R.id.include_video_network);
        ImageView img = window.findViewById(R.id.include_video_img);

        title.setText(ObjectUtils.isNotEmpty(msg) ? msg : "会议名称");
        // In SOS mode the confirm button is shown and the network text is hidden; otherwise it is
        // the other way round, so the confirm callback can only fire in SOS mode.
        if (isSOS) {
            img.setImageResource(R.mipmap.jjsb_image_video_normal);
            backToHome.setVisibility(View.GONE);
            sure.setVisibility(View.VISIBLE);
        } else {
            img.setImageResource(R.mipmap.jjsb_image_video_abnormal);
            backToHome.setVisibility(View.VISIBLE);
            sure.setVisibility(View.GONE);
        }
        // The close button dismisses without calling the callback.
        window.findViewById(R.id.include_video_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataCallBack != null) {
                    dataCallBack.windowBack(0);
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * Implementations get the code of the button that was clicked; each method above fixes which
     * number means which choice.
     */
    public interface WindowBack {
        public void windowBack(int type);
    }
}
