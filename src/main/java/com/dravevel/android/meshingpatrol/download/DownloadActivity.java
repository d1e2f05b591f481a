/*
 * Lets the user pick a start and end day, then downloads offline patrol data for that range into
 * the local database and closes once every download step has ended. On submit, the range is saved
 * as text. Area data is always fetched, and line data only for level 1. Each line found then
 * triggers its own details request. Each step ends by setting a completion flag and messaging the
 * handler. The handler finishes the activity only when both the area flag and the line flag are
 * true. All network callbacks are delivered on the main thread, so the flags and the
 * pending-request counter are only touched there.
 */
package com.dravevel.android.meshingpatrol.download;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.dravevel.android.meshingpatrol.R;
import com.dravevel.android.meshingpatrol.base.MyApplication;
import com.dravevel.android.meshingpatrol.db.DaoSession;
import com.dravevel.android.meshingpatrol.db.LongLatEntityDao;
import com.dravevel.android.meshingpatrol.db.OfflineDownLoadAreaEntityDao;
import com.dravevel.android.meshingpatrol.db.OfflineDownLoadLineDetailsEntityDao;
import com.dravevel.android.meshingpatrol.db.OfflineDownLoadLineEntityDao;
import com.dravevel.android.meshingpatrol.db.PatrolPersonEntityDao;
import com.dravevel.android.meshingpatrol.db.UserInfoEntityDao;
import com.dravevel.android.meshingpatrol.download.entity.LastSubsidyDateEntity;
import com.dravevel.android.meshingpatrol.download.entity.LongLatEntity;
import com.dravevel.android.meshingpatrol.download.entity.OfflineDownLoadAreaEntity;
import com.dravevel.android.meshingpatrol.download.entity.OfflineDownLoadLineDetailsEntity;
import com.dravevel.android.meshingpatrol.download.entity.OfflineDownLoadLineEntity;
import com.dravevel.android.meshingpatrol.download.entity.PatrolPersonEntity;
import com.dravevel.android.meshingpatrol.download.entity.UserInfoEntity;
import com.dravevel.android.meshingpatrol.http.RetrofitHelper;
import com.example.tomasyb.baselib.base.BaseActivity;
import com.example.tomasyb.baselib.net.common.DefaultObserver;
import com.example.tomasyb.baselib.net.common.ProgressUtils;
import com.example.tomasyb.baselib.net.entity.BaseResponse;
import com.example.tomasyb.baselib.util.LogUtils;
import com.example.tomasyb.baselib.util.ObjectUtils;
import com.example.tomasyb.baselib.util.SPUtils;
import com.example.tomasyb.baselib.util.TimeUtils;
import com.example.tomasyb.baselib.util.ToastUtils;
import com.example.tomasyb.baselib.widget.HeadView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DownloadActivity extends BaseActivity {
    @BindView(R.id.download_title)
    HeadView downloadTitle;
    @BindView(R.id.download_start_time)
    TextView downloadStartTime;
    @BindView(R.id.download_end_time)
    TextView downloadEndTime;
    @BindView(R.id.download_submit)
    Button downloadSubmit;

    /**
     * DAOs taken from the application's session in initView. The network callbacks use them to
     * replace stored rows.
     */
    OfflineDownLoadAreaEntityDao areaDao;
    LongLatEntityDao longLatDao;
    OfflineDownLoadLineEntityDao lineDao;
    OfflineDownLoadLineDetailsEntityDao lineDetailsDao;
    UserInfoEntityDao userInfoDao;
    PatrolPersonEntityDao patrolDao;

    /**
     * The picker built most recently by chooseLineTime. Its confirm and cancel listeners read this
     * field, so they act on whichever picker is currently showing.
     */
    TimePickerView pvLineTime;
    /**
     * The accepted range, checked against each other when a new day is picked. Both start at the
     * moment initView runs.
     */
    Date startDate = null;
    Date endDate = null;
    /**
     * Upper limit of the day picker. It holds the current time until lastSubsidyDate replaces it
     * with the date from the server.
     */
    Calendar endCalendar = null;

    /**
     * Both flags are set on success, on an empty answer and on error alike, so a failed step never
     * keeps the progress dialog open.
     */
    boolean isDownLoadLineComplete = false;
    boolean isDownLoadAreaComplete = false;
    /**
     * Line detail requests still waiting for their answer. The line step is done when the last of
     * them answers, whatever the answer.
     */
    int lineDetailsLeft = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_download;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        downloadTitle.setTitle("我要下载");
        // Both labels start at today in yyyy-MM-dd. This is the format chooseLineTime splits back
        // apart, and the text the download requests send.
        downloadStartTime.setText(TimeUtils.getDateLongToString(System.currentTimeMillis(), "yyyy-MM-dd"));
        downloadEndTime.setText(TimeUtils.getDateLongToString(System.currentTimeMillis(),"yyyy-MM-dd"));
        startDate = new Date();
        endDate = new Date();
        endCalendar = Calendar.getInstance();

        DaoSession daoSession = ((MyApplication) getApplication()).getDaoSession();
        areaDao = daoSession.getOfflineDownLoadAreaEntityDao();
        longLatDao = daoSession.getLongLatEntityDao();
        lineDao = daoSession.getOfflineDownLoadLineEntityDao();
        lineDetailsDao = daoSession.getOfflineDownLoadLineDetailsEntityDao();
        userInfoDao = daoSession.getUserInfoEntityDao();
        patrolDao = daoSession.getPatrolPersonEntityDao();


        // Runs after endCalendar exists, because its success callback writes into that calendar.
        lastSubsidyDate();
    }


    @OnClick({R.id.download_start_time_ll, R.id.download_end_time_ll, R.id.download_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.download_start_time_ll:
                // A start later than the current end is refused with a toast, and the stored start
                // and its label are left unchanged.
                chooseLineTime(downloadStartTime.getText().toString().trim(), new CallBackDate() {
                    @Override
                    public void callBackDate(Date date) {
                        if (date.compareTo(endDate)>0) {
                            ToastUtils.showShortCenter("请选择不大于结束日期的日期");
                        } else {
                            startDate = date;
                            downloadStartTime.setText(TimeUtils.getDateTime("yyyy-MM-dd",date));
                        }
                    }
                });
                break;

            case R.id.download_end_time_ll:
                // An end earlier than the current start is refused. Together with the start check,
                // this keeps start not after end.
                chooseLineTime(downloadEndTime.getText().toString().trim(), new CallBackDate() {
                    @Override
                    public void callBackDate(Date date) {
                        if (date.compareTo(startDate)<0) {
                            ToastUtils.showShortCenter("请选择不小于开始日期的日期");
                        } else {
                            endDate = date;
                            downloadEndTime.setText(TimeUtils.getDateTime("yyyy-MM-dd",date));
                        }
                    }
                });
                break;
            case R.id.download_submit:
                Bundle bundle = new Bundle();
                bundle.putString("startTime", downloadStartTime.getText().toString().trim());
                bundle.putString("endTime", downloadEndTime.getText().toString().trim());
                LogUtils.e(downloadStartTime.getText().toString().trim()+","+downloadEndTime.getText().toString().trim());
                // Saves the range as one text, start then " 至 " then end, under the key
                // downLoadTime.
                SPUtils.getInstance().put("downLoadTime", downloadStartTime.getText().toString().trim() + " 至 " + downloadEndTime.getText().toString().trim());

                // The progress dialog stays up until the handler sees both steps done and closes
                // it.
                ProgressUtils.showProgress(this);
                // Only level 1 downloads lines. For any other level, the line step is marked done
                // at once and a message is sent. The handler still waits for the area step before
                // closing.
                if (SPUtils.getInstance().getInt("slevel") == 1) {
                    offlineDownLoadLine();
                } else {
                    isDownLoadLineComplete = true;
                    handler.sendEmptyMessage(0);
                }
                // The area is downloaded for every level, at the same time as the lines.
                offlineDownLoadArea();
                break;
        }
    }
    /**
     * Opens a year-month-day picker preset to the day in str, limited to the range from now to
     * endCalendar. backDate is called only when the user confirms.
     */
    public void chooseLineTime(String str, final CallBackDate backDate) {
        //时间选择器
        Calendar calendar = Calendar.getInstance();
        //初始化时间
        String[] split = null;
        if (ObjectUtils.isNotEmpty(str)) {
            split = str.split("-");
        }
        // The preset is applied only for exactly three dash-separated parts; otherwise the picker
        // opens at the current time. The month is reduced by one because Calendar months count
        // from zero, so a month part of 03 becomes index 2.
        if (split != null && split.length == 3) {
            calendar.set(Calendar.YEAR, Integer.parseInt(split[0]));
            calendar.set(Calendar.MONTH, Integer.parseInt(split[1]) - 1);
            calendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(split[2]));
        }
        // Fires through returnData from the confirm button, handing the picked date to the
        // caller's range check.
        pvLineTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                LogUtils.e(TimeUtils.getDateTime("yyyy-MM-dd", date));
                if (backDate != null) {
                    backDate.callBackDate(date);
                }
            }
        })
                .setDate(calendar)
                .setRangDate(Calendar.getInstance(), endCalendar)
                .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {

                    @Override
                    public void customLayout(View v) {
                        final TextView tvSubmit = v.findViewById(R.id.choose_date_sure);
                        final TextView tvCancel = v.findViewById(R.id.choose_date_cancel);
                        // Confirm first pushes the wheel selection to onTimeSelect, then closes
                        // the picker.
                        tvSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvLineTime.returnData();
                                pvLineTime.dismiss();
                            }
                        });
                        // Cancel closes the picker without calling back, so the stored dates stay
                        // as they were.
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pvLineTime.dismiss();
                            }
                        });
                    }
                })
                .setContentSize(18)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setLineSpacingMultiplier(1.2f)
                .setTextXOffset(0, 0, 0, 40, 0, -40)
                .setOutSideCancelable(false)
                .isCenterLabel(false)
                .setDividerColor(0xFF24AD9D)
                .build();
        // The picker cannot be closed by touching outside it; only the two custom buttons close
        // it.
        pvLineTime.show();
    }
    /**
     * Fetches the last allowed date from the server with a progress bar and moves endCalendar to
     * it. This lets the pickers reach up to that day.
     */
    public void lastSubsidyDate(){
        RetrofitHelper.getApiService()
                .lastSubsidyDate()
                .compose(ProgressUtils.<BaseResponse<LastSubsidyDateEntity>>applyProgressBar(this, true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<LastSubsidyDateEntity>() {
                    @Override
                    public void onSuccess(BaseResponse<LastSubsidyDateEntity> response) {
                        // Only code 0 with data is used. A date that fails to parse is logged and
                        // leaves endCalendar at the current time.
                        if (response.getCode() == 0&& ObjectUtils.isNotEmpty(response.getData())) {
                            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                            try {
                                Date date = format.parse(response.getData().getDate());
                                endCalendar.setTime(date);

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * Replaces the stored area of the current user, and its boundary points, with the area the
     * server returns for the chosen range.
     */
    public void offlineDownLoadArea() {

        RetrofitHelper.getApiService()
                .offlineDownLoadArea(downloadStartTime.getText().toString(), downloadEndTime.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<OfflineDownLoadAreaEntity>() {
                    @Override
                    public void onSuccess(BaseResponse<OfflineDownLoadAreaEntity> response) {
                        if (response.getCode() == 0&& ObjectUtils.isNotEmpty(response.getData())) {
                            // Looks up the user's existing area by the id saved under "id".
                            OfflineDownLoadAreaEntity oldData = areaDao.queryBuilder().where(OfflineDownLoadAreaEntityDao.Properties.UserId.eq(SPUtils.getInstance().getString("id"))).build().unique();
                            if (oldData != null){
                                // The old points are found through the old area's
                                // ResponsibleAreaId. They are deleted before the area itself so
                                // that none are left without their area.
                                List<LongLatEntity> oldLongLat = longLatDao.queryBuilder().where(LongLatEntityDao.Properties.ResponsibleAreaId.eq(oldData.getResponsibleAreaId())).list();
                                if (ObjectUtils.isNotEmpty(oldLongLat)&&oldLongLat.size()>0){
                                    longLatDao.deleteInTx(oldLongLat);
                                }
                                areaDao.delete(oldData);
                            }
                            OfflineDownLoadAreaEntity newData = response.getData();
                            // Each new point is tagged with the new area's id, so the next
                            // download can find and replace it.
                            for (LongLatEntity longLatEntity : newData.getLongLat()){
                                longLatEntity.setResponsibleAreaId(newData.getResponsibleAreaId());
                                longLatDao.insert(longLatEntity);
                            }
                            // The saved id text is parsed to a long before the area is stored
                            // against the user.
                            newData.setUserId(Long.parseLong(SPUtils.getInstance().getString("id")));
                            areaDao.insert(newData);
                            isDownLoadAreaComplete = true;
                            handler.sendEmptyMessage(0);
                        }else{
                            // A non-zero code or empty data still completes the step, leaving the
                            // stored area untouched.
                            isDownLoadAreaComplete = true;
                            handler.sendEmptyMessage(0);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // A failed request also counts as done, so the activity can close.
                        isDownLoadAreaComplete = true;
                        handler.sendEmptyMessage(0);
                    }
                });
    }


    /**
     * Replaces the user's stored lines with the server's list for the range, then requests details
     * for each line.
     */
    public void  offlineDownLoadLine(){

        DaoSession daoSession = ((MyApplication)getApplication()).getDaoSession();
        daoSession.getOfflineDownLoadLineEntityDao().queryBuilder().build();
        RetrofitHelper.getApiService()
                .offlineDownLoadLine(downloadStartTime.getText().toString(), downloadEndTime.getText().toString())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<OfflineDownLoadLineEntity>() {
                    @Override
                    public void onSuccess(BaseResponse<OfflineDownLoadLineEntity> response) {
                        // Requires code 0 and at least one line; anything else ends the step at
                        // once.
                        if (response.getCode() == 0&& ObjectUtils.isNotEmpty(response.getDatas())&&response.getDatas().size()>0) {
                            // Existing lines of this user, matched by the saved id parsed as a
                            // long.
                            List<OfflineDownLoadLineEntity> list = lineDao.queryBuilder().where(OfflineDownLoadLineEntityDao.Properties.UserId.eq(Long.parseLong(SPUtils.getInstance().getString("id")))).build().list();
                            if (ObjectUtils.isNotEmpty(list)&&list.size()>0){
                                lineDao.deleteInTx(list);
                                // These three deleteAll calls clear the whole tables, rows of
                                // every user included. They run only when this user had lines
                                // stored.
                                lineDetailsDao.deleteAll();
                                userInfoDao.deleteAll();
                                patrolDao.deleteAll();
                            }
                            for (OfflineDownLoadLineEntity line : response.getDatas()) {
                                // Each line is stamped with the user's id and status "1" before it
                                // is inserted.
                                line.setUserId(Long.parseLong(SPUtils.getInstance().getString("id")));
                                line.setStatus("1");
                                //将一条原始数据更新到离线数据库表
                                lineDao.insert(line);
                            }
                            // The requests run at once and may answer in any order, so the line
                            // step is marked done when the last answer arrives, not the answer for
                            // the last line.
                            lineDetailsLeft = response.getDatas().size();
                            // One details request per line. For example, three lines set
                            // lineDetailsLeft to 3, and the step ends on the third answer,
                            // whichever request it belongs to.
                            for (int i = 0 ; i<response.getDatas().size();i++) {
                                OfflineDownLoadLineEntity entity = response.getDatas().get(i);
                                getLineDetails(entity);
                            }
                        }else{
                            // No lines, or a failed code: lineDetailsLeft is not touched and the
                            // step ends here.
                            isDownLoadLineComplete = true;
                            handler.sendEmptyMessage(0);
                        }

                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        isDownLoadLineComplete = true;
                        handler.sendEmptyMessage(0);
                    }
                });



    }

    /**
     * Downloads the details of one line and stores them along with their join-person and
     * patrol-person lists. It then counts this request off against lineDetailsLeft.
     */
    public void getLineDetails(final OfflineDownLoadLineEntity lineEntity){
        DaoSession daoSession = ((MyApplication)getApplication()).getDaoSession();
        daoSession.getOfflineDownLoadLineDetailsEntityDao().queryBuilder().build();
        RetrofitHelper.getApiService()
            .offlineDownLoadLineDetails(lineEntity.getTaskId()+"",lineEntity.getPatrolTime(),0)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new DefaultObserver<OfflineDownLoadLineDetailsEntity>() {
                @Override
                public void onSuccess(BaseResponse<OfflineDownLoadLineDetailsEntity> response) {
                    LogUtils.e(response.toString());
                    if (response.getCode() == 0 && ObjectUtils.isNotEmpty(response.getData())) {

                        //查看表中时候存在当前这条数据，如果存在则进行更新，不存在则进行插入
                        OfflineDownLoadLineDetailsEntity oldDetailsEntity = lineDetailsDao.queryBuilder().where(OfflineDownLoadLineDetailsEntityDao.Properties.Id.eq(response.getData().getId()))
                                .where(OfflineDownLoadLineDetailsEntityDao.Properties.PatrolTime.eq(response.getData().getPatrolTime())).build().unique();
                        // A stored detail with the same Id and PatrolTime is replaced. Its person
                        // rows are found by LineId equal to its id and deleted first, then the
                        // detail itself.
                        if (ObjectUtils.isNotEmpty(oldDetailsEntity)) {
                            List<UserInfoEntity> userInfo = userInfoDao.queryBuilder().where(UserInfoEntityDao.Properties.LineId.eq(oldDetailsEntity.getId())).build().list();
                            if (ObjectUtils.isNotEmpty(userInfo)&&userInfo.size()>0){
                                userInfoDao.deleteInTx(userInfo);
                            }
                            List<PatrolPersonEntity> patrolPersonInfo = patrolDao.queryBuilder().where(PatrolPersonEntityDao.Properties.LineId.eq(oldDetailsEntity.getId())).build().list();
                            if (ObjectUtils.isNotEmpty(patrolPersonInfo)&&patrolPersonInfo.size()>0){
                                patrolDao.deleteInTx(patrolPersonInfo);
                            }
                            lineDetailsDao.delete(oldDetailsEntity);

                        }
                        //插入线路详情数据
                        response.getData().setUserId(Long.parseLong(SPUtils.getInstance().getString("id")));
                        // The returned row id becomes the LineId of every person row below, which
                        // links them to this detail for the next replacement.
                        Long result = lineDetailsDao.insert(response.getData());
                        LogUtils.e("result--"+result);
                        //插入AllJoinPerson数据
                        if (result!=-1){
                            for (UserInfoEntity joinPerson : response.getData().getAllJoinPersonInfo()){
                                joinPerson.setLineId(result);
                                userInfoDao.insert(joinPerson);
                            }
                            //插入名单表数据
                            for (PatrolPersonEntity patrolPersonEntity : response.getData().getPatrolPersonInfo()){
                                patrolPersonEntity.setLineId(result);
                                patrolDao.insert(patrolPersonEntity);
                            }
                        }

                        // Completion is reported only by the last request to answer, on success as
                        // well as on failure.
                        if (--lineDetailsLeft == 0){
                            isDownLoadLineComplete = true;
                            handler.sendEmptyMessage(0);
                        }
                    }else {
                        // A non-zero code or empty data still counts as an answer, so the counter
                        // reaches zero.
                        if (--lineDetailsLeft == 0){
                            isDownLoadLineComplete = true;
                            handler.sendEmptyMessage(0);
                        }
                    }
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    // A failed request is counted too. Without this, one error would keep the
                    // activity open.
                    if (--lineDetailsLeft == 0){
                        isDownLoadLineComplete = true;
                        handler.sendEmptyMessage(0);
                    }
                }
            });

    }


    /**
     * Created without a Looper argument, so it runs on the thread that builds the activity, which
     * is the main thread. For example, with level 1, if the area answers first, the message finds
     * the line flag false and nothing happens. The last details answer then finds both flags true,
     * closes the progress dialog and finishes.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (isDownLoadAreaComplete&&isDownLoadLineComplete){
                    ProgressUtils.dismissProgress();
                    finish();
                }

            }
        }
    };
    /**
     * Receives the day confirmed in the picker. The implementer decides whether to accept it.
     */
    public interface CallBackDate {
        void callBackDate(Date date);
    }
}
