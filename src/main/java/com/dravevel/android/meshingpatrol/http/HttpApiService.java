/*
 * Declares the Retrofit endpoints the patrol app calls: login and password change, area and line
 * attendance, line tasks and counts, messages, offline duty downloads, subsidy figures, dictionary
 * types, event and table reports, patrol logs, stations and track upload. Most methods return an
 * RxJava Observable of BaseResponse, typed with an entity when the server returns data. The
 * version check, APK download, geocoder lookup and line check-in instead return a raw
 * Call<ResponseBody> that the caller executes and parses itself. Relative paths resolve against
 * the base URL that RetrofitHelper supplies when it builds the service, and RetrofitHelper also
 * hands the shared REQUESTMAP to that builder.
 */
package com.dravevel.android.meshingpatrol.http;

import com.dravevel.android.meshingpatrol.bean.StationBean;
import com.dravevel.android.meshingpatrol.check.entity.DateEntity;
import com.dravevel.android.meshingpatrol.check.entity.ZRQEntity;
import com.dravevel.android.meshingpatrol.download.entity.LastSubsidyDateEntity;
import com.dravevel.android.meshingpatrol.download.entity.OfflineDownLoadAreaEntity;
import com.dravevel.android.meshingpatrol.download.entity.OfflineDownLoadLineDetailsEntity;
import com.dravevel.android.meshingpatrol.download.entity.OfflineDownLoadLineEntity;
import com.dravevel.android.meshingpatrol.event.entity.DictType;
import com.dravevel.android.meshingpatrol.event.entity.EventEntity;
import com.dravevel.android.meshingpatrol.line.entity.LineCountEntity;
import com.dravevel.android.meshingpatrol.line.entity.LineTaskEntity;
import com.dravevel.android.meshingpatrol.log.entity.LogEntity;
import com.dravevel.android.meshingpatrol.login.UserEntity;
import com.dravevel.android.meshingpatrol.money.entity.CurrMoneyCountEntity;
import com.dravevel.android.meshingpatrol.money.entity.MoneyDetailsEntity;
import com.dravevel.android.meshingpatrol.money.entity.MoneyEntity;
import com.dravevel.android.meshingpatrol.notice.entity.NoticeCountEntity;
import com.dravevel.android.meshingpatrol.notice.entity.NoticeEntity;
import com.example.tomasyb.baselib.net.entity.BaseResponse;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface HttpApiService {

    /***APP更新****/
    @GET("http://updates.example/appserives/Services.aspx")
    Call<ResponseBody> checkVersion(@Query("AppId") String appId, @Query("Method") String method,
                                    @Query("token") String token, @Query("AppType") String appType,
                                    @Query("VersionCode") String versionCode);

    //下载apk
    @Streaming
    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlAsync(@Url String fileUrl);

    /*----------------------------------账号登录--------------------------------*/
    @FormUrlEncoded
    @POST("rest/meshingAppLogin/login")
    Observable<BaseResponse<UserEntity>> login(@Field("password") String password, @Field("account") String account);

    /*----------------------------------修改登录密码--------------------------------*/
    @FormUrlEncoded
    @POST("rest/meshingAppLogin/updatePassword")
    Observable<BaseResponse> modifyPwd(@Field("account") String account, @Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword);

    @GET("http://api.tianditu.gov.cn/geocoder")
    Call<ResponseBody> getTianAddress(@Query("type") String type, @Query("postStr") String postStr, @Query("tk") String tk);

    /**
     * Each map entry becomes one form field in the request body. Retrofit throws
     * IllegalArgumentException when the map itself, any key or any value is null, so callers must
     * drop or replace null entries first. The same rule holds for saveReport and saveTableReport.
     */
    @FormUrlEncoded
    @POST("rest/meshingAppPatrolLog/savePatrolLog")
    Observable<BaseResponse> savePatrolLog(@FieldMap Map<String, String> params);

    /*----------------------------------考勤--------------------------------*/
    @POST("rest/meshingAppDuty/saveAreaAttendance")
    Observable<BaseResponse> saveAreaCheck(@Query("inImgUrl") String inImgUrl, @Query("outImgUrl") String outImgUrl,
                                           @Query("workDate") String workDate, @Query("outWorkTime") String outWorkTime,
                                           @Query("inWorkTime") String inWorkTime, @Query("responsibleAreaId") String responsibleAreaId, @Query("addTime") String addTime);


    /**
     * url: 接口名
     * currPage: 当前页
     * pageSize: 每页最大数量
     * date: 时间
     * taskState: 任务状态
     */
    @GET("rest/meshingAppLine/{url}")
    Observable<BaseResponse<LineTaskEntity>> getLineTaskList(@Path("url") String url, @Query("currPage") int currPage, @Query("pageSize") int pageSize,
                                                             @Query("date") String date, @Query("taskState") String taskState);

    /**
     * date: 时间
     * currPage: 当前页
     * pageSize: 每页最大数量
     * status: 任务状态
     */
    @GET("rest/meshingAppDuty/getNotDutyLinePatrolByPersonId")
    Observable<BaseResponse<OfflineDownLoadLineEntity>> getLineCheckList(@Query("date") String date, @Query("currPage") int currPage, @Query("pageSize") int pageSize, @Query("status") int status);

    /**
     * 获取路线巡检次数
     * date:时间
     */
    @GET("rest/meshingAppLine/getPersonLinePatrolNum")
    Observable<BaseResponse<LineCountEntity>> getLineCount(@Query("date") String date);

    /**
     * currPage: 当前页
     * pageSize: 每页最大数量
     * type: 消息类型
     */
    @GET("rest/appMessage/getMessageList")
    Observable<BaseResponse<NoticeEntity>> getMessageList(@Query("currPage") int currPage, @Query("pageSize") int pageSize, @Query("type") int type);

    /**
     * messageId: 消息ID
     * type: 消息类型
     */
    @GET("rest/appMessage/saveUserMessageRead")
    Observable<BaseResponse> saveMessageReadStatus(@Query("messageId") String messageId, @Query("type") String type);

    /**
     * 获取消息数量
     */
    @GET("rest/appMessage/getMessageNumByPersonId")
    Observable<BaseResponse<NoticeCountEntity>> getMessageCount();

    /*----------------------------------签到--------------------------------*/
    @POST("rest/meshingAppDuty/saveCheckWorkAttendance")
    Call<ResponseBody> saveLineCheck(@Query("taskId") String taskId, @Query("enterDetectionPictureUrl") String enterDetectionPictureUrl,
                                     @Query("leaveDetectionPictureUrl") String leaveDetectionPictureUrl, @Query("enterDetectionPictureTime") String enterDetectionPictureTime,
                                     @Query("leaveDetectionPictureTime") String leaveDetectionPictureTime, @Query("personAttendanceInfo") String personAttendanceInfo,
                                     @Query("date") String date, @Query("type") int type, @Query("addTime") String addTime);


    /*----------------------------------值班相关的接口--------------------------------*/

    /**
     * @param startDate 开始日期
     * @param endDate   结束日期
     */
    @GET("rest/meshingAppDuty/offlineDownloadMeshingAreaInfo")
    Observable<BaseResponse<OfflineDownLoadAreaEntity>> offlineDownLoadArea(@Query("startDate") String startDate, @Query("endDate") String endDate);

    /**
     * @param startDate 开始日期
     * @param endDate   结束日期
     */
    @GET("rest/meshingAppDuty/offlineDownloadDutyLine")
    Observable<BaseResponse<OfflineDownLoadLineEntity>> offlineDownLoadLine(@Query("startDate") String startDate, @Query("endDate") String endDate);

    //路线巡查签到签退详情
    @GET("rest/meshingAppDuty/getDutyLinePatrolByTaskId")
    Observable<BaseResponse<OfflineDownLoadLineDetailsEntity>> offlineDownLoadLineDetails(@Query("taskId") String taskId, @Query("date") String date, @Query("type") int type);

    //查询上次补贴日期
    @GET("rest/meshingAppDuty/getLastSubsidyDate")
    Observable<BaseResponse<LastSubsidyDateEntity>> lastSubsidyDate();

    //查询网格区域信息
    @GET("rest/meshingAppDuty/getMeshingAreaInfo")
    Observable<BaseResponse<OfflineDownLoadAreaEntity>> getAreaPatrol();

    //路线巡查签到签退详情
    @GET("rest/meshingAppDuty/getDutyLinePatrolByTaskId")
    Observable<BaseResponse<OfflineDownLoadLineDetailsEntity>> getLineCheckDetails(@Query("taskId") String taskId, @Query("date") String date, @Query("type") int type);

    /**
     * 补贴
     */
    @GET("rest/meshingAppDuty/getSubsidyByPersonId")
    Observable<BaseResponse<MoneyEntity>> getPatrolMoney(@Query("date") String date);


    /**
     * 巡检员本月巡检补贴总额
     */
    @GET("rest/meshingAppDuty/getSubsidyAccountingByPersonId")
    Observable<BaseResponse<CurrMoneyCountEntity>> getMoneyCurrMonthCount(@Query("date") String date);

    /**
     * 巡检员本月巡检补贴明细
     */
    @GET("rest/meshingAppDuty/getSubsidyThisMonthListByPersonId")
    Observable<BaseResponse<MoneyDetailsEntity>> getMoneyCurrMonthDetails(@Query("accounting") String accounting, @Query("date") String date, @Query("currPage") int currPage, @Query("pageSize") int pageSize);

    /**
     * 巡检员上月巡检补贴明细
     */
    @GET("rest/meshingAppDuty/getSubsidyLastMontListByPersonId")
    Observable<BaseResponse<MoneyDetailsEntity>> getMoneyPreMonthDetails(@Query("date") String date, @Query("currPage") int currPage, @Query("pageSize") int pageSize);


    //根据日期获取区域数量
    @GET("rest/meshingAppDuty/getAreaCountByDate")
    Observable<BaseResponse<ZRQEntity>> getAreaCountByDate(@Query("date") String month);

    //根据日期获取区域详情
    @GET("rest/meshingAppDuty/getAreaInfoByDate")
    Observable<BaseResponse<DateEntity>> getAreaInfoByDate(@Query("date") String day);

    //根据日期获取线路数量
    @GET("rest/meshingAppDuty/getDutyLineCountByDate")
    Observable<BaseResponse<ZRQEntity>> getDutyLineCountByDate(@Query("date") String month);

    //根据日期获取线路详情
    @GET("rest/meshingAppDuty/getDutyLineInfoByDate")
    Observable<BaseResponse<DateEntity>> getDutyLineInfoByDate(@Query("date") String day);


    //获取详情中的类型字段
    @GET("rest/meshingCheckWork/getDictType")
    Observable<BaseResponse<DictType>> getDictType(@Query("type") String type);


    /*----------------------------------事件上报相关接口--------------------------------*/
    @FormUrlEncoded
    @POST("rest/meshingEventReport/saveReport")
    Observable<BaseResponse> saveReport(@FieldMap Map<String, String> params);

    /**
     * Both path segments come from the caller, so this one method can post a form to any endpoint
     * two levels under rest/. For example, url "meshingEventReport" with collectionName
     * "saveReport" builds rest/meshingEventReport/saveReport, the path that saveReport uses. Path
     * values are percent-encoded, so a slash inside either argument does not add a segment, and a
     * null path value makes Retrofit throw.
     */
    @FormUrlEncoded
    @POST("rest/{url}/{params}")
    Observable<BaseResponse> saveTableReport(@Path("url") String url, @Path("params") String collectionName, @FieldMap Map<String, String> params);

    //巡检日志
    @GET("rest/meshingAppPatrolLog/getPatrolLogList")
    Observable<BaseResponse<LogEntity>> getPatrolList(@Query("pageSize") int pageSize, @Query("currPage") int currPage, @Query("date") String date);

    //事件上报列表
    @GET("rest/meshingEventReport/list")
    Observable<BaseResponse<EventEntity>> getReportList(@Query("pageSize") int pageSize, @Query("currPage") int currPage, @Query("type") String type, @Query("state") String state, @Query("date") String date);

    /*----------------------------------车辆轨迹相关接口--------------------------------*/
    //获取站点列表
    @GET("rest/meshingTaskPatrol/getStationList")
    Observable<BaseResponse<StationBean>> getStationList();

    //上传轨迹
    @POST("rest/meshingApp/pp/savePpMessage")
    Observable<BaseResponse> savePpMessage(@Query("name") String name, @Query("longitudeTd") String longitudeTd, @Query("latitudeTd") String latitudeTd, @Query("time") String time, @Query("position") String position, @Query("status") int status);

    /**
     * As an interface field it is implicitly public, static and final. The reference cannot
     * change, but the map's entries can, and every user of the interface sees the same entries.
     * RetrofitHelper passes this single instance to two of its three service builds. HashMap is
     * not synchronized, so writes that may overlap with reads on other threads need outside
     * locking.
     */
    HashMap<String, String> REQUESTMAP = new HashMap<>();
}
