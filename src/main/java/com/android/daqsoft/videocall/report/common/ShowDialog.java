/*
 * Shows the app's dialogs and runs the join-meeting flow. The static dialog and window hold
 * whichever dialog was shown last, shared by the loading, enter-meeting and exit dialogs. To join,
 * EnterMeetingDialog stores the meeting on the instance; its enter button calls getChannelKey,
 * which saves the media key and calls getSignKey, which saves token and appId and posts message 1
 * to the handler, which starts LiveActivity with the stored meeting data. Each request starts from
 * a new thread and, on a non-zero code or error, stops with a toast.
 */
package com.android.daqsoft.videocall.report.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.daqsoft.videocall.R;
import com.android.daqsoft.videocall.openvcall.ui.LiveActivity;
import com.android.daqsoft.videocall.report.entity.Meeting;
import com.android.daqsoft.videocall.report.http.RequestData;
import com.android.daqsoft.videocall.report.ui.MeetMainActivity;
import com.android.daqsoft.videocall.report.view.AlwaysMarqueeTextView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

/*---------------
* 项目名:会议
* 模块名:会议——> ShowDialog
* 功能说明:弹框总管
--------------*/

public class ShowDialog {

    /**
     * Every show method overwrites this without dismissing the earlier dialog, so hideDialog
     * closes only the latest one.
     */
    public static AlertDialog dialog;//声明弹框
    public static Window window;

    /**
     * Empty defaults keep the LiveActivity extras non-null when only the one-argument constructor
     * was used.
     */
    private String meetingId = ""; // 会议id
    private String meetingName = ""; // 会议名称
    private String agoraType = ""; // 会议类型
    private String operation = ""; // 会议操作权限

    /**
     * The activity that the handler starts LiveActivity from; EnterMeetingDialog replaces it.
     */
    private Activity mActivity;


    public ShowDialog(Activity mActivity) {
        this.mActivity = mActivity;
    }

    /**
     * Copies the meeting up front, so getChannelKey can be called directly without
     * EnterMeetingDialog.
     */
    public ShowDialog(Activity mActivity, Meeting bean) {
        this.mActivity = mActivity;
        this.meetingId = bean.getId();
        this.meetingName = bean.getName();
        this.agoraType = bean.getAgoraType();
        this.operation = bean.getOperation();
    }

    /*---------------
    * 项目名:会议
    * 类描述:弹出加载框
    * activity 上下文对象
    * text 文本对象，可自定义
    --------------*/
    public static void showDialog(Context activity, String text) {
        // show() comes before setContentView because showing an AlertDialog first builds its own
        // layout, which would replace content set earlier.
        dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        dialog.setCancelable(true);
        window = dialog.getWindow();
        window.setContentView(R.layout.dialog_loading);

        // A null text keeps the layout's own text.
        if (text != null) {
            ((TextView) window.findViewById(R.id.dialog_content)).setText(text);
        }
    }

    /*---------------
    * 项目名:会议
    * 类描述:隐藏弹出加载框
    --------------*/
    public static void hideDialog() {
        // Clearing both shared fields makes a second call with no new dialog do nothing.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
            window = null;
        }
    }

    /*---------------
    * 项目名:会议
    * 类描述:显示进入会议弹框
    * activity 上下文对象
    --------------*/
    public void EnterMeetingDialog(Activity activity, Meeting bean) {

        // These instance fields are what the handler later puts into the LiveActivity intent.
        this.mActivity = activity;
        this.meetingId = bean.getId();
        this.meetingName = bean.getName();
        this.agoraType = bean.getAgoraType();
        this.operation = bean.getOperation();

        dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        dialog.setCancelable(true);
        window = dialog.getWindow();
        window.setContentView(R.layout.dialog_meeting);

        AlwaysMarqueeTextView tv_MeetingTitle = window.findViewById(R.id.tv_dialog_meeting_title);
        TextView tv_MeetingHost = window.findViewById(R.id.tv_dialog_meeting_host);
        TextView tv_StartTime = window.findViewById(R.id.tv_dialog_meeting_start_time);
        TextView tv_EndTime = window.findViewById(R.id.tv_dialog_meeting_end_time);
        Button btn_enterMeeting = window.findViewById(R.id.btn_dialog_enter_meeting);
        ImageView iv_Cancel = window.findViewById(R.id.iv_dialog_meeting_cancel);

        tv_MeetingTitle.setText(bean.getName());
        tv_MeetingHost.setText("会议发起者：" + bean.getHostName());
        tv_StartTime.setText("会议开始时间：" + bean.getBeginTime());
        tv_EndTime.setText("会议结束时间：" + bean.getLastTime());

        btn_enterMeeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes at once while the requests continue in the background.
                getChannelKey(meetingId, SpFile.getString("id"));//请求加入会议的指令
                dialog.dismiss();
            }
        });

        iv_Cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    //获得聊天key
    public void getChannelKey(final String meetingId, final String userId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // onCache returns false, so a cached response is not taken in place of the network
                // result.
                RequestData.channel(meetingId, SpFile.getString("id"), new Callback.CacheCallback<String>() {
                    @Override
                    public boolean onCache(String result) {
                        return false;
                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.e("会议相关信息----");
                        try {
                            JSONObject o = new JSONObject(result);
                            // 判断请求成功
                            if (o.getInt("code") == 0 && Utils.isnotNull(o.getJSONObject("data"))) {
                                JSONObject data = o.getJSONObject("data");
                                SpFile.putString("channelKey", data.getString("mediaKey"));
                                getSignKey(meetingId, userId);
                            } else {
                                Common.showToast("数据获取失败，请稍后重试！");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        LogUtil.e("error" + ex.toString());
                        Common.showToast("数据获取失败，请稍后重试！");
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
            }
        }).start();
    }



    //获得信令key
    private void getSignKey(String meetingId, String userId) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                RequestData.signKey(meetingId, SpFile.getString("id"), new org.xutils.common.Callback.CacheCallback<String>() {
                    @Override
                    public boolean onCache(String result) {

                        return false;
                    }

                    @Override
                    public void onSuccess(String result) {
                        Log.e("信令---->");
                        // An empty, "null" or "undefined" body ends the flow silently.
                        if (Common.isNotNull(result)) {
                            try {
                                JSONObject mobj = new JSONObject(result);
                                // getString turns a numeric code into text, so both 0 and "0"
                                // match.
                                if ("0".equals(mobj.getString("code"))) {
                                    JSONObject mdata = mobj.getJSONObject("data");
                                    SpFile.putString("token", mdata.getString("token"));
                                    SpFile.putString("appId", mdata.getString("appid"));
                                    // The handler was bound to the Looper of the thread that
                                    // constructed this ShowDialog, so LiveActivity is started
                                    // there, not on the request thread.
                                    handler.sendEmptyMessage(1);//跳转直播
                                } else {
                                    Common.showToast("数据获取失败，请稍后重试！");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        Common.showToast("数据获取失败，请稍后重试！");
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
            }
        }).start();
    }
    /**
     * @Title: ExitMeetingDialog
     * @Description: 显示退出会议弹框
     **/

    public static void ExitMeetingDialog(final Activity activity ,String content ,final int type){

        // Confirm always dismisses and finishes the given activity; type 2 also logs the user out
        // first.
        dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        dialog.setCancelable(true);
        window = dialog.getWindow();
        window.setContentView(R.layout.dialog_meeting_exit);

        TextView tv_content = window.findViewById(R.id.tv_dialog_content);
        TextView  btn_cancel = window.findViewById(R.id.btn_dialog_exit_cancel);
        TextView  btn_confirm = window.findViewById(R.id.btn_dialog_exit_exit);

        tv_content.setText(content);

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the stored password, sets uid to 0 and opens MeetMainActivity before the
                // current activity finishes.
                if(type==2){
                    SpFile.putString("password","");
                    SpFile.putInt("uid",0);
                    Utils.goToOtherClass(activity, MeetMainActivity.class);
                }
                dialog.dismiss();
                activity.finish();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Only message 1 is handled; it reads the instance fields as they are when the message is
     * processed.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The extras carry the meeting name, type, permission and id under the keys
                    // below, plus two fixed strings.
                    Intent liveIntent =
                            new Intent(mActivity, LiveActivity.class);
                    liveIntent.putExtra("title", meetingName);
                    liveIntent.putExtra("agoraType", agoraType);
                    liveIntent.putExtra("operation", operation);
                    liveIntent.putExtra("ecHANEL", meetingId);
                    liveIntent.putExtra("xdL_encr_key_", "");
                    liveIntent.putExtra("tOK_edsx_Mode", "AES-128-XTS");

                    mActivity.startActivity(liveIntent);
                    break;
            }
        }
    };
}
