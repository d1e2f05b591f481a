/*
 * Home screen of a patrol app, which ties location reporting, server counters and offline data
 * together. initView binds XunService, registers XunReceiver for an action equal to the package
 * name, starts TianLocationUtils and caches the dictionary and station lists in SPUtils. Each
 * onResume and each pull-to-refresh reloads the line, area and message counters from the server
 * and reads the offline upload and download counts. The image_postion toggle starts or stops
 * reporting through the static myBinder and posts an ongoing notification, while UpdateUI events
 * from EventBus flip the same toggle. State shared across calls lives in static fields (myBinder,
 * notificationManager, XUN_TAG) and in the SPUtils keys "commit" and "XUNCODE".
 */
package com.dravevel.android.meshingpatrol;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.daqsoft.videocall.report.common.Log;
import com.android.daqsoft.videocall.report.common.ShowDialog;
import com.android.daqsoft.videocall.report.common.SpFile;
import com.android.daqsoft.videocall.report.entity.Meeting;
import com.android.daqsoft.videocall.report.http.RequestData;
import com.dravevel.android.meshingpatrol.base.MyApplication;
import com.dravevel.android.meshingpatrol.bean.StationBean;
import com.dravevel.android.meshingpatrol.bean.UpdateUI;
import com.dravevel.android.meshingpatrol.check.CheckWorkActivity;
import com.dravevel.android.meshingpatrol.check.MineCheckListActivity;
import com.dravevel.android.meshingpatrol.check.entity.ZRQEntity;
import com.dravevel.android.meshingpatrol.download.DownloadActivity;
import com.dravevel.android.meshingpatrol.download.MineDownLoadActivity;
import com.dravevel.android.meshingpatrol.event.EventListActivity;
import com.dravevel.android.meshingpatrol.event.EventUploadActivity;
import com.dravevel.android.meshingpatrol.event.entity.DictType;
import com.dravevel.android.meshingpatrol.http.RetrofitHelper;
import com.dravevel.android.meshingpatrol.leave.AskForLeaveActivity;
import com.dravevel.android.meshingpatrol.line.LineTaskListActivity;
import com.dravevel.android.meshingpatrol.line.entity.LineCountEntity;
import com.dravevel.android.meshingpatrol.log.LogListActivity;
import com.dravevel.android.meshingpatrol.log.WriteLogActivity;
import com.dravevel.android.meshingpatrol.login.SplashActivity;
import com.dravevel.android.meshingpatrol.mine.MineActivity;
import com.dravevel.android.meshingpatrol.notice.NoticeActivity;
import com.dravevel.android.meshingpatrol.notice.entity.NoticeCountEntity;
import com.dravevel.android.meshingpatrol.receiver.XunReceiver;
import com.dravevel.android.meshingpatrol.service.XunService;
import com.dravevel.android.meshingpatrol.upload.OfflineDBUtils;
import com.dravevel.android.meshingpatrol.utils.AppUtils;
import com.dravevel.android.meshingpatrol.utils.DateUtil;
import com.dravevel.android.meshingpatrol.utils.TianLocationUtils;
import com.dravevel.android.meshingpatrol.utils.WindowUtils;
import com.dravevel.android.meshingpatrol.version.VersionCheck;
import com.dravevel.android.meshingpatrol.web.WebActivity;
import com.example.tomasyb.baselib.base.AppManager;
import com.example.tomasyb.baselib.base.BaseActivity;
import com.example.tomasyb.baselib.net.common.DefaultObserver;
import com.example.tomasyb.baselib.net.common.ProgressUtils;
import com.example.tomasyb.baselib.net.entity.BaseResponse;
import com.example.tomasyb.baselib.util.ActivityUtils;
import com.example.tomasyb.baselib.util.LogUtils;
import com.example.tomasyb.baselib.util.NetworkUtils;
import com.example.tomasyb.baselib.util.ObjectUtils;
import com.example.tomasyb.baselib.util.SPUtils;
import com.example.tomasyb.baselib.util.TimeUtils;
import com.example.tomasyb.baselib.util.ToastUtils;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Implements OnRefreshListener so that pulling down the swipe layout calls onRefresh, which reruns
 * the same loads as onResume.
 */
public class MainActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {


    /**
     * Butter Knife fills these fields from activity_main, so each id must exist in that layout.
     */
    @BindView(R.id.swipe_main)
    SwipeRefreshLayout swipeMain;
    @BindView(R.id.image_postion)
    ImageView imagePostion;
    @BindView(R.id.main_report_event)
    LinearLayout mainReportEvent;
    @BindView(R.id.main_event_list)
    LinearLayout mainEventList;
    @BindView(R.id.main_pay)
    LinearLayout mainPay;
    @BindView(R.id.main_write_dairy)
    LinearLayout mainWriteDairy;
    @BindView(R.id.main_dairy_list)
    LinearLayout mainDairyList;
    @BindView(R.id.main_check_info)
    LinearLayout mainCheckInfo;
    @BindView(R.id.main_area_finish)
    TextView mainAreaFinish;
    @BindView(R.id.main_area_un_finish)
    TextView mainAreaUnFinish;
    @BindView(R.id.main_today_sign_status)
    TextView mainTodaySignStatus;
    @BindView(R.id.main_check_level)
    TextView mainCheckLevel;
    @BindView(R.id.main_check_sign)
    LinearLayout mainCheckSign;
    @BindView(R.id.main_missing)
    TextView mainMissing;
    @BindView(R.id.main_future)
    TextView mainFuture;
    @BindView(R.id.main_today)
    TextView mainToday;
    @BindView(R.id.main_end)
    TextView mainEnd;
    @BindView(R.id.main_message)
    TextView mainMessage;
    @BindView(R.id.main_download_count)
    TextView mainDownloadCount;
    @BindView(R.id.main_upload_count)
    TextView mainUploadCount;


    /**
     * Static so that the static stopXLocation can cancel the notification. It is assigned only
     * through startXLocation and initNotification, so it stays null until reporting has been
     * started once.
     */
    private static NotificationManager notificationManager;
    /**
     * Used both as the broadcast action XunReceiver listens for and as the notification tag. It is
     * set from the package name in initView and again in initNotification.
     */
    public static String XUN_TAG;
    /**
     * 定义一个Notification
     */
    public static Notification notification;
    /**
     * 是否需要刷新数据的标记
     */
    public static boolean isNeedData = false;
    /**
     * Static reference to the most recent instance, assigned in initView.
     */
    public static MainActivity mainActivity;
    private MyConn myConn;
    /**
     * Static and assigned only in MyConn.onServiceConnected, which runs asynchronously after
     * bindService. startXLocation and stopXLocation dereference it, so they need the connection to
     * have completed.
     */
    public static XunService.MyBinder myBinder;
    private XunReceiver receive;
    /**
     * Counts from the last getMessageCount reply, handed to NoticeActivity. They are 0 before the
     * first reply and after a failed one.
     */
    int messageNum = 0;
    int noticeNum = 0;
    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        mainActivity = MainActivity.this;
        // Must be created here because initDBData, called from onResume and after uploads, reads
        // offlineUtils directly.
        offlineUtils=new OfflineDBUtils((MyApplication)getApplication());
        swipeMain.setOnRefreshListener(this);

        XUN_TAG = AppUtils.getPackageName(this);
        VersionCheck.checkUpdate(MainActivity.this);

        // Paired with the unregister in onDestroy; EventBus rejects a second register of the same
        // subscriber, so the pairing must stay balanced.
        EventBus.getDefault().register(this);

        /**
         * 启动定位服务
         */
        Intent intent = new Intent(MainActivity.this, XunService.class);
        intent.putExtra("url", "");
        myConn = new MyConn();

        // 绑定服务
        bindService(intent, myConn, BIND_AUTO_CREATE);


        //启动广播接收
        receive = new XunReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(XUN_TAG);
        // Only broadcasts whose action equals XUN_TAG reach this receiver. It is unregistered in
        // onDestroy.
        registerReceiver(receive, filter);


        // "commit" records the reporting state: 0 at start, 1 when the toggle turns reporting on,
        // and 2 when reporting is turned off by the toggle or by the back-press exit.
        SPUtils.getInstance().put("commit", 0);
        TianLocationUtils.getInstance().init(this).startLocation();

        // The dictionary and station lists are fetched once per creation and cached as JSON,
        // unlike the counters, which reload on every resume.
        getDictType("eventReportType");
        getStationList();
    }

    /**
     * Fires three asynchronous requests and hides the refresh spinner at once, before any reply;
     * the views update later on the main thread as each reply arrives.
     */
    public void refreshData() {
        // Passes today's date, formatted as yyyy-MM-dd from the current time.
        getLineCount(TimeUtils.getDateLongToString(System.currentTimeMillis(), "yyyy-MM-dd"));
        getAreaCountByDate();
        getMessageCount();
        swipeMain.setRefreshing(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isNeedData) {
            isNeedData = false;
        }
    }

    /**
     * One handler for every listed id. main_pay has an empty case, and any id without a case falls
     * to the empty default.
     */
    @OnClick({R.id.main_mine, R.id.main_emergency_report, R.id.main_future_ll, R.id.main_report_event, R.id.main_pay, R.id.main_event_list, R.id.main_write_dairy, R.id.main_dairy_list
            , R.id.main_report_manager, R.id.image_postion, R.id.main_finish_ll, R.id.main_today_ll, R.id.main_missing_ll, R.id.main_fl_message, R.id.ll_mine_down_load,R.id.main_upload,R.id.main_download,R.id.main_check_info,R.id.main_check_level,R.id.main_check_sign})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_mine_down_load:
                // downLoadCount is whatever initDBData last read, on the last resume or after the
                // last upload.
                if (downLoadCount==0){
                    ToastUtils.showShortCenter("您还未有下载考勤单");
                }else{
                    ActivityUtils.startActivity(MineDownLoadActivity.class);
                }
                break;
            case R.id.main_mine:
                // Request code 1; onActivityResult below only delegates to super.
                startActivityForResult(MineActivity.class, 1);
                break;
            case R.id.main_emergency_report:
              getData();
                break;
            case R.id.main_future_ll:
                Bundle futureBundle = new Bundle();
                // The "type" extra tells LineTaskListActivity which list to show: 0 today, 1
                // future, 2 missing, 3 finished, matching the four counter rows.
                futureBundle.putInt("type", 1);
                ActivityUtils.startActivity(LineTaskListActivity.class, futureBundle);
                break;
            case R.id.main_report_event:
                ActivityUtils.startActivity(EventUploadActivity.class);
                break;
            case R.id.main_pay:
                break;
            case R.id.main_report_manager:
                Bundle webBundle = new Bundle();
                webBundle.putString("title","监测记录");
                webBundle.putString("url","file:///android_asset/dist/view/wolong-home.html");
                ActivityUtils.startActivity(WebActivity.class,webBundle);
                break;
            case R.id.image_postion:
                // A selected image means reporting is on. Turning it off stores commit 2, stops
                // service location and uploads the last stored position with type 1, which never
                // triggers the exit that type -1 does.
                if (imagePostion.isSelected()) {
                    imagePostion.setSelected(false);
                    SPUtils.getInstance().put("commit", 2);
                    stopXLocation(SPUtils.getInstance().getString("vcode"));
                    uploadPosition(SPUtils.getInstance().getString("lastlat"), SPUtils.getInstance().getString("lastlng"), SPUtils.getInstance().getString("address"), 1);
                } else {
                    // When SplashActivity.isOPen returns false, the location settings screen opens
                    // with request code 0x01 and the toggle stays unselected, so the user has to
                    // tap again after returning.
                    if (!SplashActivity.isOPen(MainActivity.this)) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        startActivityForResult(intent, 0x01);
                    } else {
                        imagePostion.setSelected(true);
                        // Requires myBinder to be connected already, and reads the user code
                        // stored under "vcode".
                        startXLocation(SPUtils.getInstance().getString("vcode"));
                        SPUtils.getInstance().put("commit", 1);
                    }
                }
                break;
            case R.id.main_event_list:
                ActivityUtils.startActivity(EventListActivity.class);
                break;
            case R.id.main_write_dairy:
                ActivityUtils.startActivity(WriteLogActivity.class);
                break;
            case R.id.main_dairy_list:
                ActivityUtils.startActivity(LogListActivity.class);
                break;
            case R.id.main_finish_ll:
                Bundle finishBundle = new Bundle();
                finishBundle.putInt("type", 3);
                ActivityUtils.startActivity(LineTaskListActivity.class, finishBundle);
                break;
            case R.id.main_missing_ll:
                Bundle missingBundle = new Bundle();
                missingBundle.putInt("type", 2);
                ActivityUtils.startActivity(LineTaskListActivity.class, missingBundle);
                break;
            case R.id.main_today_ll:
                Bundle todayBundle = new Bundle();
                todayBundle.putInt("type", 0);
                ActivityUtils.startActivity(LineTaskListActivity.class, todayBundle);
                break;
            case R.id.main_fl_message:
                Bundle noticeBundle=new Bundle();
                // Passes the counts held from the last getMessageCount reply; both are 0 if none
                // has arrived yet.
                noticeBundle.putInt("message",messageNum);
                noticeBundle.putInt("notice",noticeNum);
                ActivityUtils.startActivity(NoticeActivity.class,noticeBundle);
                break;
            case R.id.main_upload:
                //离线数据上传
                if (upLoadCount>0){
                    // The callback reruns initDBData so both badge numbers reflect the database
                    // after the upload.
                    offlineUtils.upLoadData(this, new OfflineDBUtils.CallBack() {
                        @Override
                        public void callBack() {
                            initDBData();
                        }
                    });
                }else{
                    ToastUtils.showShortCenter("暂未有需要上传的文件");
                }
                break;
            case R.id.main_download:
                //离线下载
                if (NetworkUtils.isConnected()){
                    ActivityUtils.startActivity(DownloadActivity.class);
                }else{
                    ToastUtils.showShortCenter("请检查网络情况");
                }
                break;
            case R.id.main_check_info:
                //巡检信息
                ActivityUtils.startActivity(MineCheckListActivity.class);
                break;
            case R.id.main_check_level:
                //我的请假
                ActivityUtils.startActivity(AskForLeaveActivity.class);
                break;
            case R.id.main_check_sign:
                //我要签到
                ActivityUtils.startActivity(CheckWorkActivity.class);
                break;
            default:
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the counters and offline badges reload after any
        // child activity closes.
        refreshData();
        initDBData();
    }

    /**
     * 首页数据初始化
     */
    public void getDictType(String dictName) {
        // Stores the list only when code is 0 and the list is non-empty; any other reply leaves
        // the previously cached "dictType" untouched.
        RetrofitHelper.getApiService().getDictType(dictName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<DictType>() {
                    @Override
                    public void onSuccess(BaseResponse<DictType> response) {
                        if (response.getCode() == 0) {
                            if (ObjectUtils.isNotEmpty(response.getDatas()) && response.getDatas().size() > 0) {
                                SPUtils.getInstance().put("dictType", new Gson().toJson(response.getDatas()));
                            }
                        }
                    }
                });
    }
    public void getLineCount(String date) {
        // The only load here that shows a progress bar, through ProgressUtils.applyProgressBar
        // composed into the stream.
        RetrofitHelper.getApiService().getLineCount(date)
                .compose(ProgressUtils.<BaseResponse<LineCountEntity>>applyProgressBar(this, true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<LineCountEntity>() {
                    @Override
                    public void onSuccess(BaseResponse<LineCountEntity> response) {
                        if (response.getCode() == 0 && ObjectUtils.isNotEmpty(response.getData())) {
                            LineCountEntity data = response.getData();
                            // Appending "" turns the number into text, because
                            // TextView.setText(int) would treat an int as a string resource id.
                            mainToday.setText(data.getTodayNum() + "");
                            mainFuture.setText(data.getFutureNum() + "");
                            mainMissing.setText(data.getOmissionNum() + "");
                            mainEnd.setText(data.getPatrolNum() + "");
                        }else{
                            // Any non-zero code or empty data resets all four counters to 0 rather
                            // than keeping the old values.
                            mainToday.setText("0");
                            mainFuture.setText("0");
                            mainMissing.setText("0");
                            mainEnd.setText("0");
                        }
                    }
                });
    }
    /**
     * 获取岗位信息列表
     */
    public void getStationList() {
        // On code 0 with data, only the inner station list is serialized to "station"; other
        // replies keep the old cached value.
        RetrofitHelper.getApiService().getStationList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<StationBean>() {
                    @Override
                    public void onSuccess(BaseResponse<StationBean> response) {
                        if (response.getCode() == 0) {
                            if (ObjectUtils.isNotEmpty(response.getData())) {
                                StationBean data = response.getData();
                                SPUtils.getInstance().put("station", new Gson().toJson(data.getStationList()));
                            }

                        }
                    }
                });
    }
    /**
     * 区域日统计
     */
    public void getAreaCountByDate() {
        // Called with an empty string argument. On failure the server message is shown as a toast,
        // and the two area counters keep their old text.
        RetrofitHelper.getApiService().getAreaCountByDate("")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<ZRQEntity>() {
                    @Override
                    public void onSuccess(BaseResponse<ZRQEntity> response) {
                        if (response.getCode() == 0 && ObjectUtils.isNotEmpty(response.getData())) {
                            ZRQEntity data = response.getData();
                            mainAreaFinish.setText(data.getRealDayCount() + "");
                            mainAreaUnFinish.setText(data.getSurplusCount() + "");
                        }else{
                            ToastUtils.showShortCenter(response.getMessage());
                        }
                    }
                });
    }
    /**
     * Time of the last first back press. It starts at 0, so the first press always exceeds the
     * 2000 ms window.
     */
    private long exitTime = 0;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a first press at 10000 ms stores exitTime 10000, and a second at 11500 ms
            // gives 1500, which is at most 2000, so the exit path runs. A second press at 12500 ms
            // instead shows the toast again and resets exitTime.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.showLong("再按一次退出");
                exitTime = System.currentTimeMillis();
            } else {
                // While position reporting is on, the exit is deferred. Reporting is stopped and a
                // final position is uploaded with type -1, and the app exits once that upload has
                // succeeded or failed.
                if (imagePostion.isSelected()) {
                    SPUtils.getInstance().put("commit", 2);
                    stopXLocation(SPUtils.getInstance().getString("vcode"));
                    uploadPosition(SPUtils.getInstance().getString("lastlat"), SPUtils.getInstance().getString("lastlng"), SPUtils.getInstance().getString("address"), -1);
                } else {
                    AppManager.getAppManager().AppExit(MainActivity.this, false);
                }

            }
            // Consumes the back key-down so that super does not act on it.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    /**
     * 巡检----开始开启定位
     */
    public void startXLocation(String vcode) {

        SPUtils.getInstance().getString("XUNCODE", "").equals("");
        SPUtils.getInstance().put("XUNCODE", vcode);
        // 点击图标时，生成的通知
        notificationManager = initNotification();
        myBinder.startXlocation();
    }

    // 停止定位并结束任务
    public static void stopXLocation(String vcode) {
        SPUtils.getInstance().put("XUNCODE", "");
        if (notificationManager != null) {
            notificationManager.cancel(XUN_TAG, 111);
        }
        myBinder.stopXlocation();
    }

    /**
     * 初始化Notification相关参数
     */
    public NotificationManager initNotification() {
        XUN_TAG = AppUtils.getPackageName(this);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE); // 设置Notification管理器
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this); // 设置构造器
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.xun_notification); // 自定义Notification布局
        // 点击图标后将回到当前MainActivity
        Intent intent = new Intent(MainActivity.this, MainActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
        // 以下是对Notification的一些常规配置
        builder.setContent(contentView).setSmallIcon(R.mipmap.icon).setContentIntent(pendingIntent);
        notification = builder.build(); // 生成Notification
        // FLAG_NO_CLEAR keeps the notification from being dismissed by a clear-all, so it stays
        // until it is cancelled under tag XUN_TAG with id 111.
        notification.flags = Notification.FLAG_NO_CLEAR;
        notificationManager.notify(XUN_TAG, 111, notification);
        return notificationManager;
    }


    /**
     * EventBus更新UI---修改上报定位状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateUI updateUI) {
        switch (updateUI.getFlag()) {
            case 0:
                imagePostion.setSelected(true);
                if (TianLocationUtils.getInstance().mMapView != null) {
                    TianLocationUtils.getInstance().startLocation();
                } else {
                    TianLocationUtils.getInstance().init(this).startLocation();// 定位开启
                }
                break;
            case 1:
                imagePostion.setSelected(false);
                break;
        }

    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    /**
     * Stores the service binder in the static myBinder; a disconnect leaves the old reference in
     * place.
     */
    public class MyConn implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //引用服务中的Binder
            myBinder = (XunService.MyBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

    }

    @Override
    protected void onDestroy() {
        // Undoes each registration made in initView: the service binding, the notification,
        // EventBus and the receiver.
        super.onDestroy();
        unbindService(myConn);
        myConn = null;
        //移除notification
        if (notificationManager != null) {
            notificationManager.cancel(XUN_TAG, 111);
        }
        EventBus.getDefault().unregister(this);
        unregisterReceiver(receive);
    }

    /**
     * 上传位置
     */
    public void uploadPosition(String latitude, String longitude, String address, int type) {
        // Sends the stored "name", then longitude before latitude, the current time, the address
        // and the constant 2. The type argument is not sent; it only decides whether the app exits
        // after the reply.
        RetrofitHelper.getApiService().savePpMessage(SPUtils.getInstance().getString("name"), longitude, latitude, DateUtil.getNowDateTime(), address, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        LogUtils.e("位置上传---" + response.toString());
                        if (type == -1) {
                            AppManager.getAppManager().AppExit(MainActivity.this, false);
                        }

                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        // The back-press exit goes ahead when the last position cannot be sent.
                        if (type == -1) {
                            AppManager.getAppManager().AppExit(MainActivity.this, false);
                        }
                    }
                });
    }

    /**
     * The badge shows the message total only when it is above 0 and is hidden otherwise.
     * messageNum and noticeNum are stored for the notice screen.
     */
    public void getMessageCount() {
        RetrofitHelper.getApiService().getMessageCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<NoticeCountEntity>() {
                    @Override
                    public void onSuccess(BaseResponse<NoticeCountEntity> response) {
                        if (response.getCode() == 0 && ObjectUtils.isNotEmpty(response.getData())) {
                            if (response.getData().getMessageTotal()>0){
                                mainMessage.setText(""+response.getData().getMessageTotal());
                                mainMessage.setVisibility(View.VISIBLE);
                            }else{
                                mainMessage.setVisibility(View.GONE);
                            }
                            messageNum=response.getData().getMessageNum();
                            noticeNum=response.getData().getNoticeNum();
                        }else{
                            mainMessage.setVisibility(View.GONE);
                            messageNum=0;
                            noticeNum=0;
                        }
                    }
                });
    }
    /**
     * 查询会议列表,有则进入sos视频通话
     */
    Meeting meeting;
    /**
     * Queries the meeting list for the stored user id through the xUtils callback. Code "1" shows
     * the server message, and code "0" with a non-empty "datas" parses only the first item, sets
     * isSOS true and posts message 0. A JSON error or a request error sets isSOS false and still
     * posts message 0.
     */
    public void getData() {
        RequestData.findMeetingList(SpFile.getString("id"), "", new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e(result);
                ShowDialog.hideDialog();
                try {
                    JSONObject response = new JSONObject(result);
                    // JSONObject.getString turns a numeric code into its text form, so both 0 and
                    // "0" in the reply match here.
                    if (response.getString("code").equals("1")) {
                        ToastUtils.showShortCenter(response.getString("message"));
                    } else if (response.getString("code").equals("0")) {
                        JSONArray array = response.getJSONArray("datas");
                        // When the array is empty, no message is posted and no toast appears, so
                        // the tap has no visible effect.
                        if (array.length() > 0) {
                            JSONObject item = array.getJSONObject(0);
                            meeting = new Meeting();
                            meeting.setHostName(item.getString("hostname"));
                            meeting.setOperation(item.getString("operation"));
                            JSONObject meetingObject = item.getJSONObject("meeting");
                            meeting.setId(meetingObject.getString("id"));
                            meeting.setName(meetingObject.getString("name"));
                            meeting.setBeginTime(meetingObject.getString("btime"));
                            meeting.setLastTime(meetingObject.getString("etime"));
                            meeting.setType(meetingObject.getString("type"));
                            meeting.setState(meetingObject.getString("status"));
                            meeting.setAgoraType(meetingObject.getString("agoraType"));
                            isSOS = true;
                            handler.sendEmptyMessage(0);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    isSOS = false;
                    handler.sendEmptyMessage(0);
                    ShowDialog.hideDialog();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                isSOS = false;
                handler.sendEmptyMessage(0);
                ShowDialog.hideDialog();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }

    /**
     * Passed to WindowUtils.entryVideoCall. It is true only after a meeting was parsed in the same
     * reply.
     */
    private boolean isSOS = false;

    /**
     * Message what: 0 start video call
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                // Opens the call window only when a meeting has been parsed, which may be from an
                // earlier successful query.
                if (ObjectUtils.isNotEmpty(meeting)) {
                    WindowUtils.entryVideoCall(MainActivity.this, isSOS, meeting.getName(), new WindowUtils.WindowBack() {
                        @Override
                        public void windowBack(int selectedState) {
                            // The selected state is ignored. The dialog then asks for a channel
                            // key using the meeting id and the stored user id.
                            ShowDialog dialog = new ShowDialog(MainActivity.this, meeting);
                            dialog.getChannelKey(meeting.getId(), SpFile.getString("id"));
                        }
                    });
                }
            }
        }
    };
    OfflineDBUtils offlineUtils;
    int downLoadCount=0;
    int upLoadCount=0;
    /**
     * Reads both counts from the offline database synchronously on the calling thread and shows
     * them on the badges. The upload and download buttons check these fields before acting.
     */
    public void initDBData(){
        downLoadCount=offlineUtils.downLoadCount();
        upLoadCount=offlineUtils.upLoadCount();
        mainDownloadCount.setText(""+downLoadCount);
        mainUploadCount.setText(""+upLoadCount);
    }
}
