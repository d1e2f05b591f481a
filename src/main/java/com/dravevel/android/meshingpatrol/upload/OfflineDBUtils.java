/*
 * Sends the signed-in user's offline records to the server and counts what is waiting to go up or
 * has been downloaded. The user id comes from SPUtils under "id", and the records are read through
 * greenDAO. upLoadData shows a progress dialog and starts five groups at once: events, patrol
 * logs, area checks, line checks and species tables. Each group uploads its photos through
 * FileUpload where it has any, posts the record, and deletes the local row on code 0. The *_LEFT
 * counters and *_COMPLETE flags are shared across these asynchronous callbacks. When a group's
 * last row is accepted, it sets its flag and posts message 0, and the handler closes the dialog
 * and fires the CallBack only once all five flags are set.
 */
package com.dravevel.android.meshingpatrol.upload;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.dravevel.android.meshingpatrol.base.MyApplication;
import com.dravevel.android.meshingpatrol.db.AreaCheckEntityDao;
import com.dravevel.android.meshingpatrol.db.DaoSession;
import com.dravevel.android.meshingpatrol.db.EventEntityDao;
import com.dravevel.android.meshingpatrol.db.LineCheckEntityDao;
import com.dravevel.android.meshingpatrol.db.LogEntityDao;
import com.dravevel.android.meshingpatrol.db.OfflineDownLoadAreaEntityDao;
import com.dravevel.android.meshingpatrol.db.OfflineDownLoadLineDetailsEntityDao;
import com.dravevel.android.meshingpatrol.db.OfflineDownLoadLineEntityDao;
import com.dravevel.android.meshingpatrol.db.TableEntityDao;
import com.dravevel.android.meshingpatrol.download.entity.AreaCheckEntity;
import com.dravevel.android.meshingpatrol.download.entity.LineCheckEntity;
import com.dravevel.android.meshingpatrol.download.entity.OfflineDownLoadAreaEntity;
import com.dravevel.android.meshingpatrol.download.entity.OfflineDownLoadLineDetailsEntity;
import com.dravevel.android.meshingpatrol.download.entity.OfflineDownLoadLineEntity;
import com.dravevel.android.meshingpatrol.event.entity.EventEntity;
import com.dravevel.android.meshingpatrol.http.FileUpload;
import com.dravevel.android.meshingpatrol.http.RetrofitHelper;
import com.dravevel.android.meshingpatrol.log.entity.LogEntity;
import com.dravevel.android.meshingpatrol.table.TableEntity;
import com.dravevel.android.meshingpatrol.web.WebActivity;
import com.example.tomasyb.baselib.net.common.DefaultObserver;
import com.example.tomasyb.baselib.net.common.ProgressUtils;
import com.example.tomasyb.baselib.net.entity.BaseResponse;
import com.example.tomasyb.baselib.util.LogUtils;
import com.example.tomasyb.baselib.util.NetworkUtils;
import com.example.tomasyb.baselib.util.ObjectUtils;
import com.example.tomasyb.baselib.util.SPUtils;
import com.example.tomasyb.baselib.util.ToastUtils;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

import retrofit2.Call;
import retrofit2.Response;

/**
 * One instance holds the DAOs, the per-group counters and the callback for upload runs, so the
 * counters and flags of a run live in this object and not in the stored rows.
 */
public class OfflineDBUtils {

    /**
     * The DAO fields are assigned once in the constructor from the application's DaoSession, and
     * every query and delete below goes through them.
     */
    OfflineDownLoadLineEntityDao lineDownLoadDao;
    OfflineDownLoadAreaEntityDao areDownLoadDao;
    AreaCheckEntityDao areaCheckDao;
    LineCheckEntityDao lineCheckDao;
    OfflineDownLoadLineDetailsEntityDao lineDownLoadDetailsDao;
    LogEntityDao logDao;
    EventEntityDao eventDao;
    TableEntityDao tableDao;

    /**
     * Each *_COMPLETE flag marks one group as finished, and the handler requires all five. A group
     * with no rows sets its flag at once. Otherwise the flag is set only by the code-0 response that
     * brings that group's *_LEFT to 0. Nothing in this class clears these flags, so once set they
     * stay set for the life of the instance.
     */
    boolean EVENT_COMPLETE = false;
    boolean LOG_COMPLETE = false;
    boolean AREA_COMPLETE = false;
    boolean LINE_COMPLETE = false;
    boolean TABLE_COMPLETE = false;
    /**
     * *_LEFT counts the group's rows that the server has not accepted yet. It is set to the number
     * of rows when the group starts, and each code-0 response takes one off, in whatever order the
     * responses arrive.
     */
    int EVENT_LEFT = 0;
    int LOG_LEFT = 0;
    int AREA_LEFT = 0;
    int LINE_LEFT = 0;
    int TABLE_LEFT = 0;
    /**
     * These values are compared with TableEntity.getLineType in saveTableReport to pick the server
     * endpoint for a table row.
     */
    public final String LINE_TYPE_PANDA = "panda";
    public final String LINE_TYPE_ANIMAL = "animal";
    public final String LINE_TYPE_HABITAT = "habitat";
    /**
     * Set by upLoadData and read only by the handler, so a second upLoadData call on the same
     * instance replaces the callback of the first.
     */
    CallBack callBack;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so the
     * instance has to be created on a thread that has one, such as the main thread. Each group
     * posts what 0 when it finishes, and the flags are checked on every message. Only the message
     * from the last group to finish finds all five set. For example, if events and logs are empty
     * they post at once and are ignored, and the area group's later message completes the run.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 0 is the only message code this class sends.
            if (msg.what == 0) {
                if (EVENT_COMPLETE && LOG_COMPLETE && AREA_COMPLETE && LINE_COMPLETE && TABLE_COMPLETE) {
                    ProgressUtils.dismissProgress();
                    if (callBack != null) {
                        callBack.callBack();
                    }
                }
            }
        }
    };

    /**
     * Run by the handler after all five groups have been accepted. It is not run when the network
     * is down or when any row fails.
     */
    public interface CallBack {
        void callBack();
    }

    /**
     * 获取各数据表对应的Dao
     */
    public OfflineDBUtils(MyApplication application) {
        // All eight DAOs come from the one DaoSession held by the application.
        DaoSession daoSession = application.getDaoSession();
        lineDownLoadDao = daoSession.getOfflineDownLoadLineEntityDao();
        areDownLoadDao = daoSession.getOfflineDownLoadAreaEntityDao();
        areaCheckDao = daoSession.getAreaCheckEntityDao();
        lineCheckDao = daoSession.getLineCheckEntityDao();
        lineDownLoadDetailsDao = daoSession.getOfflineDownLoadLineDetailsEntityDao();
        logDao = daoSession.getLogEntityDao();
        eventDao = daoSession.getEventEntityDao();
        tableDao = daoSession.getTableEntityDao();
    }

    /**
     * 获取所有离线提交的数据长度
     *
     * @return
     */
    public int upLoadCount() {
        // Each query filters by Long.parseLong of the stored "id", so a value that is not a
        // decimal long throws NumberFormatException before any count is taken.
        List<AreaCheckEntity> areaCheckList = areaCheckDao.queryBuilder().where(AreaCheckEntityDao.Properties.UserId.eq(Long.parseLong(SPUtils.getInstance().getString("id")))).build().list();
        List<LineCheckEntity> lineCheckList = lineCheckDao.queryBuilder().where(LineCheckEntityDao.Properties.UserId.eq(Long.parseLong(SPUtils.getInstance().getString("id")))).build().list();
        List<LogEntity> logList = logDao.queryBuilder().where(LogEntityDao.Properties.UserId.eq(Long.parseLong(SPUtils.getInstance().getString("id")))).build().list();
        List<EventEntity> eventList = eventDao.queryBuilder().where(EventEntityDao.Properties.UserId.eq(Long.parseLong(SPUtils.getInstance().getString("id")))).build().list();
        List<TableEntity> tableList = tableDao.queryBuilder().where(TableEntityDao.Properties.UserId.eq(Long.parseLong(SPUtils.getInstance().getString("id")))).build().list();
        // The count is the plain sum of the five group sizes; for example 2 area checks, 0 line
        // checks, 3 logs, 1 event and 0 tables give 6.
        int count = 0;
        // isNotEmpty guards against a null list before size is read. The size check only repeats
        // it.
        if (ObjectUtils.isNotEmpty(areaCheckList) && areaCheckList.size() > 0) {
            count += areaCheckList.size();
        }
        if (ObjectUtils.isNotEmpty(lineCheckList) && lineCheckList.size() > 0) {
            count += lineCheckList.size();
        }
        if (ObjectUtils.isNotEmpty(logList) && logList.size() > 0) {
            count += logList.size();
        }
        if (ObjectUtils.isNotEmpty(eventList) && eventList.size() > 0) {
            count += eventList.size();
        }
        if (ObjectUtils.isNotEmpty(tableList) && tableList.size() > 0) {
            count += tableList.size();
        }
        return count;
    }

    /**
     * Adds the user's downloaded line-task rows to the work days of the single downloaded area
     * record. For example, 4 line rows and an area record with 3 work days give 7.
     */
    public int downLoadCount() {
        List<OfflineDownLoadLineEntity> lineDownEntityList = lineDownLoadDao.queryBuilder().where(OfflineDownLoadLineEntityDao.Properties.UserId.eq(Long.parseLong(SPUtils.getInstance().getString("id")))).build().list();
        OfflineDownLoadAreaEntity areaDownEntity = areDownLoadDao.queryBuilder().where(OfflineDownLoadAreaEntityDao.Properties.UserId.eq(SPUtils.getInstance().getString("id"))).unique();
        int count = 0;
        if (ObjectUtils.isNotEmpty(lineDownEntityList) && lineDownEntityList.size() > 0) {
            count += lineDownEntityList.size();
        }
        // The area record and its work-day list are each checked before size is read, so a user
        // with no downloaded area adds nothing.
        if (ObjectUtils.isNotEmpty(areaDownEntity) && ObjectUtils.isNotEmpty(areaDownEntity.getWorkDays()) && areaDownEntity.getWorkDays().size() > 0) {
            count += areaDownEntity.getWorkDays().size();
        }
        return count;
    }

    /**
     * The five group methods below return before any network reply arrives, so the groups run
     * together and may finish in any order. The handler's check of all flags is what makes the
     * order of these calls irrelevant.
     */
    public void upLoadData(Activity activity, CallBack callBack) {
        this.callBack = callBack;
        if (NetworkUtils.isConnected()) {
            // The dialog is closed by the handler when all groups complete. It is also closed by
            // any response with a non-zero code, and by a row whose photos or send fail.
            ProgressUtils.showProgress(activity);
            uploadOfflineEventData(activity);
            uploadOfflineLogData(activity);
            uploadAreaCheck(activity);
            uploadLineCheck(activity);
            getOfflineTableData(activity);
        } else {
            // With no connection nothing is sent, no flag changes and the callback is not run.
            ToastUtils.showShortCenter("请检查网络情况");
        }
    }

    /*******************************************事件上报**************************************************/
    //获取离线数据上报事件数据
    public void uploadOfflineEventData(final Activity activity) {
        // Rows are read once per run. Rows stored after this query are left for a later run.
        List<EventEntity> list = eventDao.queryBuilder().where(EventEntityDao.Properties.UserId.eq(Long.parseLong(SPUtils.getInstance().getString("id")))).build().list();
        if (ObjectUtils.isNotEmpty(list) && list.size() > 0) {
            // EVENT_LEFT is set before any upload starts, and replies are handled later on the
            // main thread, so no reply can see a partial count and complete the group early.
            EVENT_LEFT = list.size();
            for (int i = 0; i < list.size(); i++) {
                final EventEntity event = list.get(i);
                // A result of "-1" marks a failed photo upload. Any other string is taken as the
                // stored picture address and sent in the report.
                FileUpload.uploadFile(activity, event.getEventPictureUrl(), new FileUpload.UploadFileBack() {
                    @Override
                    public void result(String result) {
                        if (!"-1".equals(result)) {
                            uploadEvent(event, result);
                        } else {
                            // The row is kept and EVENT_LEFT is not reduced, so the event group
                            // cannot complete in this run.
                            ProgressUtils.dismissProgress();
                        }
                    }

                    @Override
                    public void resultList(List<String> list) {

                    }
                });
            }
        } else {
            // An empty group completes at once so it does not hold back the handler's all-flags
            // check.
            EVENT_COMPLETE = true;
            handler.sendEmptyMessage(0);
        }
    }

    //上报事件
    public void uploadEvent(final EventEntity event, String picUri) {
        // stationId is turned into a string by concatenation with "".
        HashMap map = new HashMap<>();
        map.put("eventHappenPlace", event.getEventHappenPlace());
        map.put("eventPictureUrl", picUri);
        map.put("type", event.getType());
        map.put("eventName", event.getEventName());
        map.put("latitudeTd", event.getLat());
        map.put("longitudeTd", event.getLng());
        map.put("belayStationId", event.getStationId() + "");
        map.put("eventContent", event.getEventContent());
        map.put("addTime", event.getAddTime());
        // Work runs on the io scheduler, but results are observed on the main thread, so the
        // counter updates and DAO deletes in onSuccess all run on that one thread.
        RetrofitHelper.getApiService().saveReport(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        if (baseResponse.getCode() == 0) {
                            // The local row is removed only after code 0, so a refused row stays
                            // stored and is sent again by a later run.
                            eventDao.delete(event);
                            // Pre-decrement means the reply that brings the count from 1 to 0
                            // completes the group. With 3 rows, the third accepted reply sets
                            // EVENT_COMPLETE.
                            if (--EVENT_LEFT == 0) {
                                EVENT_COMPLETE = true;
                                handler.sendEmptyMessage(0);
                            }
                        } else {
                            ToastUtils.showShortCenter(baseResponse.getMessage());
                            ProgressUtils.dismissProgress();
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        ProgressUtils.dismissProgress();
                    }
                });
    }


    /*******************************************日志上传**************************************************/

    //获取离线数据巡逻日志数据
    public void uploadOfflineLogData(final Activity activity) {
        // Logs are read for the same user id as the other groups.
        List<LogEntity> logEntityList = logDao.queryBuilder().where(LogEntityDao.Properties.UserId.eq(Long.parseLong(SPUtils.getInstance().getString("id")))).build().list();
        if (ObjectUtils.isNotEmpty(logEntityList) && logEntityList.size() > 0) {
            LOG_LEFT = logEntityList.size();
            for (int i = 0; i < logEntityList.size(); i++) {
                final LogEntity log = logEntityList.get(i);
                // patrolUrl holds comma-separated photo paths. For example "a.jpg,b.jpg" becomes
                // two paths uploaded in one FileUpload call, and its single result string is sent
                // as patrolUrl.
                final String[] uris = log.getPatrolUrl().split(",");
                if (ObjectUtils.isNotEmpty(uris) && uris.length > 0) {
                    FileUpload.uploadFile(activity, Arrays.asList(uris), new FileUpload.UploadFileBack() {
                        @Override
                        public void result(String result) {
                            if (!"-1".equals(result)) {
                                uploadLog(log, result);
                            } else {
                                ProgressUtils.dismissProgress();
                            }
                        }

                        @Override
                        public void resultList(List<String> list) {

                        }
                    });
                }
            }
        } else {
            LOG_COMPLETE = true;
            handler.sendEmptyMessage(0);
        }
    }

    public void uploadLog(final LogEntity log, String uriStr) {
        // The form sends the time stored as patrolTime under the key patrolDate.
        Map<String, String> map = new HashMap<>();
        map.put("patrolDate", log.getPatrolTime());
        map.put("patrolUrl", uriStr);
        map.put("patrolContent", log.getPatrolContent());
        map.put("addTime", log.getAddTime());
        RetrofitHelper.getApiService().savePatrolLog(map).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        ProgressUtils.dismissProgress();
                        LogUtils.e(baseResponse.toString());
                        if (baseResponse.getCode() == 0) {
                            // As with events, the stored log is removed only on code 0 and counted
                            // toward LOG_LEFT.
                            logDao.delete(log);
                            if (--LOG_LEFT == 0) {
                                LOG_COMPLETE = true;
                                handler.sendEmptyMessage(0);
                            }
                        } else {
                            ToastUtils.showShortCenter(baseResponse.getMessage());
                            ProgressUtils.dismissProgress();
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        super.onFail(message);
                        ProgressUtils.dismissProgress();
                    }
                });
    }


    /*******************************************区域检测**************************************************/

    //上传区域检测数据
    public void uploadAreaCheck(Activity activity) {
        // Area checks are read for the user and each one starts its own photo chain.
        List<AreaCheckEntity> list = areaCheckDao.queryBuilder().where(AreaCheckEntityDao.Properties.UserId.eq(Long.parseLong(SPUtils.getInstance().getString("id")))).build().list();
        if (ObjectUtils.isNotEmpty(list) && list.size() > 0) {
            AREA_LEFT = list.size();
            for (int i = 0; i < list.size(); i++) {
                final AreaCheckEntity areaCheckEntity = list.get(i);
                // Each row runs in-photo, then out-photo, then save, as callbacks. The chains of
                // different rows are not ordered against each other.
                uploadAreaCheckInImg(activity, areaCheckEntity);
            }
        } else {
            AREA_COMPLETE = true;
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * The in-photo and out-photo addresses come from the two upload steps. areaId is turned into a
     * string, and the other fields are passed straight from the stored row.
     */
    public void saveAreaCheck(final String inImgUrl, String outImgUrl, final AreaCheckEntity areaCheckEntity) {
        RetrofitHelper.getApiService().saveAreaCheck(inImgUrl, outImgUrl, areaCheckEntity.getDate(),
                areaCheckEntity.getOutTime(), areaCheckEntity.getInTime(), areaCheckEntity.getAreaId() + "",
                areaCheckEntity.getCheckTime())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse) {
                        if (baseResponse.getCode() == 0) {
                            areaCheckDao.delete(areaCheckEntity);
                            //同时减OfflineDownLoadAreaEntity里的workDays
                            OfflineDownLoadAreaEntity entity = areDownLoadDao.queryBuilder().where(OfflineDownLoadAreaEntityDao.Properties.UserId.eq(SPUtils.getInstance().getString("id"))).build().unique();
                            // Work days are trimmed only when the record exists and lists this
                            // check's date.
                            if (ObjectUtils.isNotEmpty(entity) && ObjectUtils.isNotEmpty(entity.getWorkDays()) && entity.getWorkDays().size() > 0 && entity.getWorkDays().contains(areaCheckEntity.getDate())) {
                                // The days are copied into a new list, the first entry equal to
                                // the date is removed, and the list is written back. For example
                                // [d1, d2] minus d1 is saved as [d2].
                                List<String> stringList = new ArrayList<>();
                                stringList.addAll(entity.getWorkDays());
                                stringList.remove(areaCheckEntity.getDate());
                                if (ObjectUtils.isNotEmpty(stringList) && stringList.size() > 0) {
                                    entity.setWorkDays(stringList);
                                    areDownLoadDao.update(entity);
                                    LogUtils.e(stringList);
                                } else {
                                    // When the last work day is removed the whole area record is
                                    // deleted, so downLoadCount no longer counts it.
                                    areDownLoadDao.delete(entity);
                                }
                            }
                            // Counted only after the check row and its work day are handled, so
                            // AREA_COMPLETE follows the last accepted row's cleanup.
                            if (--AREA_LEFT == 0) {
                                AREA_COMPLETE = true;
                                handler.sendEmptyMessage(0);
                            }
                        } else {
                            ToastUtils.showShortCenter(baseResponse.getMessage());
                            ProgressUtils.dismissProgress();
                        }
                    }

                    // On an error the row is kept, AREA_COMPLETE is not set and the dialog is closed.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        ProgressUtils.dismissProgress();
                    }
                });
    }


    /**
     * First step of an area chain: the in-photo is uploaded, and its address is passed on to the
     * out-photo step.
     */
    public void uploadAreaCheckInImg(final Activity activity, final AreaCheckEntity areaCheckEntity) {
        FileUpload.uploadFile(activity, areaCheckEntity.getInImg(), new FileUpload.UploadFileBack() {
            @Override
            public void result(String result) {
                if (!"-1".equals(result)) {
                    uploadAreaCheckOutImg(activity, areaCheckEntity, result);
                } else {
                    ProgressUtils.dismissProgress();
                }
            }

            @Override
            public void resultList(List<String> list) {

            }
        });
    }

    /**
     * Second step: the out-photo is uploaded, and both addresses are passed to saveAreaCheck
     * together with the row.
     */
    public void uploadAreaCheckOutImg(final Activity activity, final AreaCheckEntity areaCheckEntity, final String inImgUrl) {
        FileUpload.uploadFile(activity, areaCheckEntity.getOutImg(), new FileUpload.UploadFileBack() {
            @Override
            public void result(String result) {
                if (!"-1".equals(result)) {
                    saveAreaCheck(inImgUrl, result, areaCheckEntity);
                } else {
                    ProgressUtils.dismissProgress();
                }
            }

            @Override
            public void resultList(List<String> list) {

            }
        });
    }


    /*******************************************线路检测**************************************************/
    //线路检测上传图片
    public void uploadLineCheck(Activity activity) {
        // Line checks follow the same per-row chain as area checks and use LINE_LEFT.
        List<LineCheckEntity> list = lineCheckDao.queryBuilder().where(LineCheckEntityDao.Properties.UserId.eq(Long.parseLong(SPUtils.getInstance().getString("id")))).build().list();
        if (ObjectUtils.isNotEmpty(list) && list.size() > 0) {
            LINE_LEFT = list.size();
            for (int i = 0; i < list.size(); i++) {
                final LineCheckEntity lineCheckEntity = list.get(i);
                uploadLineCheckInImg(activity, lineCheckEntity);
            }
        } else {
            LINE_COMPLETE = true;
            handler.sendEmptyMessage(0);
        }

    }

    //线路检测上报数据
    public void saveLineCheck(String inImgUrl, String outImgUrl, final LineCheckEntity lineCheckEntity) {
        // This request uses a Retrofit Call with enqueue rather than an Rx stream. Retrofit
        // delivers its callbacks on the Android main thread, so LINE_LEFT is still changed on that
        // thread.
        RetrofitHelper.getApiService().saveLineCheck(lineCheckEntity.getTaskId() + "",
                inImgUrl, outImgUrl, lineCheckEntity.getInTime(), lineCheckEntity.getOutTime(),
                lineCheckEntity.getPersonAttendanceInfo(), lineCheckEntity.getDate(), lineCheckEntity.getType(), lineCheckEntity.getCheckTime())
                .enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                        try {
                            // A non-2xx answer has no body and ends like an unreadable one.
                            if (!response.isSuccessful()) {
                                throw new IOException("HTTP " + response.code());
                            }
                            // The body is read as a string and parsed into BaseResponse with Gson.
                            // A read error lands in the IOException catch below.
                            String responseString = response.body().string();
                            BaseResponse baseResponse = new Gson().fromJson(responseString, BaseResponse.class);
                            if (baseResponse.getCode() == 0) {
                                // After the check row is deleted, the downloaded task rows for the
                                // same user, task id and patrol date are removed, so a finished
                                // task is no longer listed offline.
                                lineCheckDao.delete(lineCheckEntity);
                                List<OfflineDownLoadLineEntity> entityList = lineDownLoadDao.queryBuilder()
                                        .where(OfflineDownLoadLineEntityDao.Properties.UserId.eq(Long.parseLong(SPUtils.getInstance().getString("id"))))
                                        .where(OfflineDownLoadLineEntityDao.Properties.TaskId.eq(lineCheckEntity.getTaskId()))
                                        .where(OfflineDownLoadLineEntityDao.Properties.PatrolTime.eq(lineCheckEntity.getDate()))
                                        .build().list();
                                if (ObjectUtils.isNotEmpty(entityList) && entityList.size() > 0) {
                                    // deleteInTx removes all matching task rows in one
                                    // transaction.
                                    lineDownLoadDao.deleteInTx(entityList);
                                }
                                // The details row is matched by its Id against the check's task id
                                // and by the same patrol date.
                                OfflineDownLoadLineDetailsEntity lineDownLoadDetailsEntity = lineDownLoadDetailsDao.queryBuilder()
                                        .where(OfflineDownLoadLineDetailsEntityDao.Properties.UserId.eq(Long.parseLong(SPUtils.getInstance().getString("id"))))
                                        .where(OfflineDownLoadLineDetailsEntityDao.Properties.Id.eq(lineCheckEntity.getTaskId()))
                                        .where(OfflineDownLoadLineDetailsEntityDao.Properties.PatrolTime.eq(lineCheckEntity.getDate()))
                                        .build().unique();
                                if (ObjectUtils.isNotEmpty(lineDownLoadDetailsEntity)) {
                                    lineDownLoadDetailsDao.delete(lineDownLoadDetailsEntity);
                                }
                                // The group completes only after the check row, task rows and
                                // details row for this reply are handled.
                                if (--LINE_LEFT == 0) {
                                    LINE_COMPLETE = true;
                                    handler.sendEmptyMessage(0);
                                }
                            } else {
                                ToastUtils.showShortCenter(baseResponse.getMessage());
                                ProgressUtils.dismissProgress();
                            }
                        } catch (IOException e) {
                            // A read error, or a non-2xx reply, keeps the row and leaves LINE_LEFT
                            // unchanged, so the line group does not complete in this run.
                            e.printStackTrace();
                            ProgressUtils.dismissProgress();
                        }


                    }

                    // On a network failure the row stays stored and the group is not marked
                    // complete. The dialog is closed, as for a refused row.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        ToastUtils.showShortCenter("网络连接失败，请稍后重试");
                        ProgressUtils.dismissProgress();
                    }
                });

    }

    /**
     * First step of a line chain: the in-photo is uploaded, and its address is carried into the
     * out-photo step.
     */
    public void uploadLineCheckInImg(final Activity activity, final LineCheckEntity lineCheckEntity) {
        FileUpload.uploadFile(activity, lineCheckEntity.getInImg(), new FileUpload.UploadFileBack() {
            @Override
            public void result(String result) {
                if (!"-1".equals(result)) {
                    uploadLineCheckOutImg(activity, lineCheckEntity, result);
                } else {
                    ProgressUtils.dismissProgress();
                }
            }

            @Override
            public void resultList(List<String> list) {

            }
        });
    }

    /**
     * Second step: the out-photo is uploaded, and both addresses go to saveLineCheck.
     */
    public void uploadLineCheckOutImg(final Activity activity, final LineCheckEntity lineCheckEntity, final String inImgUrl) {
        FileUpload.uploadFile(activity, lineCheckEntity.getOutImg(), new FileUpload.UploadFileBack() {
            @Override
            public void result(String result) {
                if (!"-1".equals(result)) {
                    saveLineCheck(inImgUrl, result, lineCheckEntity);
                } else {
                    ProgressUtils.dismissProgress();
                }
            }

            @Override
            public void resultList(List<String> list) {

            }
        });
    }

    /*******************************************动植物表格数据**************************************************/
    //获取离线表格数据并上报
    public void getOfflineTableData(final Activity activity) {
        // Table rows have no photos, so each row is posted directly.
        List<TableEntity> list = tableDao.queryBuilder().where(TableEntityDao.Properties.UserId.eq(Long.parseLong(SPUtils.getInstance().getString("id")))).build().list();
        if (ObjectUtils.isNotEmpty(list) && list.size() > 0) {
            TABLE_LEFT = list.size();
            for (int i = 0; i < list.size(); i++) {
                final TableEntity tableEntity = list.get(i);
                // Each row sends its own request, and replies may arrive in any order.
                saveTableReport(tableEntity);
            }
        } else {
            TABLE_COMPLETE = true;
            handler.sendEmptyMessage(0);
        }
    }

    public void saveTableReport(final TableEntity tableEntity) {
        // submitUrl holds two path parts joined by "/", which are split for the request. For
        // example, a panda row gives meshingAppPandaReport and saveOrUpdatePandaReport.
        String submitUrl = "";
        if (LINE_TYPE_PANDA.equals(tableEntity.getLineType())) {
            submitUrl = "meshingAppPandaReport/saveOrUpdatePandaReport";
        } else if (LINE_TYPE_ANIMAL.equals(tableEntity.getLineType())) {
            submitUrl = "meshingAppAnimalReport/saveOrUpdateAnimalReport";
        } else if (LINE_TYPE_HABITAT.equals(tableEntity.getLineType())) {
            submitUrl = "meshingAppHabitatReport/saveOrUpdateHabitatReport";
        }
        // A row with an unknown line type or empty data is neither sent nor deleted, so it keeps
        // TABLE_LEFT above 0 and TABLE_COMPLETE unset.
        if (ObjectUtils.isNotEmpty(submitUrl) && submitUrl.split("/").length == 2 && ObjectUtils.isNotEmpty(tableEntity.getData())) {
            // The stored JSON text in data is converted into a string map by
            // WebActivity.jsonToHashMap, and that map is sent as the form fields.
            Map<String, String> map = WebActivity.jsonToHashMap(tableEntity.getData());
            RetrofitHelper.getTableApiService().saveTableReport(submitUrl.split("/")[0], submitUrl.split("/")[1], map)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultObserver<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse baseResponse) {
                            LogUtils.e(baseResponse.toString());
                            // The server message is shown on every reply, whatever its code.
                            ToastUtils.showShortCenter(baseResponse.getMessage());
                            if (baseResponse.getCode() == 0) {
                                // The table row is removed on code 0 and counted toward
                                // TABLE_LEFT. Refused rows stay stored for a later run.
                                tableDao.delete(tableEntity);
                                if (--TABLE_LEFT == 0) {
                                    TABLE_COMPLETE = true;
                                    handler.sendEmptyMessage(0);
                                }
                            } else {
                                ToastUtils.showShortCenter(baseResponse.getMessage());
                                ProgressUtils.dismissProgress();
                            }
                        }

                        @Override
                        public void onFail(String message) {
                            super.onFail(message);
                            // A failed request keeps the row, leaves TABLE_LEFT unchanged and
                            // closes the dialog.
                            ProgressUtils.dismissProgress();
                        }
                    });
        }
    }

}
