/*
 * Collects the server base address, the endpoint paths, paging and database settings, and the
 * addresses of local asset pages used for network and storage calls. Most paths have no host and
 * no leading slash, which fits BASE_URL ending in a slash. LINE_COUNT and LINE_DETAILS are built
 * from LINE_BASE_URL as compile-time constants, so editing that prefix changes both of them. The
 * line-list names hold bare method names with no prefix at all, and VERSION_URL and
 * TIAN_MAP_ADDRESS are full addresses that are not joined to BASE_URL.
 */
package com.dravevel.android.meshingpatrol.common;

/**
 * 访问URL常量
 */

public class URLConstants {

    /**
     * Ends in a slash, so a path joined to it must not begin with one, or the request would carry
     * a doubled slash.
     */
    public static final String BASE_URL = "https://scrs.vendor.example/api/"; //线上服务器
    /**
     * A prefix, not a full path: it is joined into LINE_COUNT and LINE_DETAILS, and nowhere else
     * in this class.
     */
    public static final String LINE_BASE_URL = "rest/meshingAppLine/";
    public static final int PAGE_SIZE = 10;
    public static final String DB_NAME = "meshing-patrol-db";

    /**
     * A full address in its own right, separate from BASE_URL and the relative paths below.
     */
    public static final String VERSION_URL = "https://app.vendor.example/appserives/Services.aspx";
    public static final String APPID = "YOUR_APP_ID";
    /**
     * Uses plain http, unlike the https BASE_URL, and is also a full address that is never joined
     * to BASE_URL.
     */
    public static final String TIAN_MAP_ADDRESS = "http://api.tianditu.gov.cn/geocoder";

    // 登录
    public static final String LOGIN = "rest/meshingAppLogin/login";

    // 修改密码
    public static final String MODIFY_PWD = "rest/meshingAppLogin/updatePassword";

    // 补贴/面积
    public static final String PATROL_MONEY = "rest/meshingAppDuty/getSubsidyByPersonId";

    // 面网巡护区域信息
    public static final String AREA_PATROL = "rest/meshingAppDuty/getMeshingAreaInfo";
    // 显示地图巡护区域信息
    public static final String AREA_MAP = "rest/meshingAppDuty/getWorkDaysByMonth";
    // 获取系统字典表分类
    public static final String DICT_TYPE = "rest/meshingCheckWork/getDictType";
    // 获取站点列表
    public static final String getStationList = "rest/meshingTaskPatrol/getStationList";
    // 获取系统字典表event
    public static final String EVENT_TYPE = "eventReportType";
    // 获取区域巡护记录图表数据
    public static final String getMeshingAreaInfo = "rest/meshingAppDuty/getMeshingAreaInfo";
    // 获取区域巡护记录列表数据
    public static final String getAreaInfoByDate = "rest/meshingAppDuty/getAreaInfoByDate";
    // 查询上次有补贴的日期
    public static final String LAST_SUBSIDY_DATE = "rest/meshingAppDuty/getLastSubsidyDate";

    //当前用户的今日巡护任务线路列表
    public static final String TODAY_LINE_LIST = "getTodayPatrolByPersonIdAndDate";
    //当前用户的未来巡护任务线路列表
    public static final String FUTURE_LINE_LIST = "getFuturePatrolByPersonIdAndDate";
    //当前用户的漏巡任务线路列表
    public static final String MISSING_LINE_LIST = "getOmissionPatrolsByPersonIdAndDate";
    //当前用户的已巡护任务线路列表
    public static final String END_LINE_LIST = "getHavePatrolledByPersonIdAndDate";
    //首页获取巡护任务线路数量
    public static final String LINE_COUNT = LINE_BASE_URL + "getPersonLinePatrolNum";
    //线路检查线路详情列表
    public static final String LINE_CHECK_LIST = "rest/meshingAppDuty/getNotDutyLinePatrolByPersonId";
    //线路检查线路详情
    public static final String LINE_CHECK_DETAILS = "rest/meshingAppDuty/getDutyLinePatrolByTaskId";
    // 保存线路签到
    public static final String SAVE_LINE_CHECK = "rest/meshingAppDuty/saveCheckWorkAttendance";
    // 保存面巡护签到
    public static final String SAVE_AREA_CHECK = "rest/meshingAppDuty/saveAreaAttendance";
    // 查看该用户某个巡护任务线路详情
    public static final String LINE_DETAILS = LINE_BASE_URL + "getTaskDetailByUserIdAndTaskId";
    // 保存巡护人轨迹
    public static final String SAVE_LOG = "rest/meshingAppPatrolLog/savePatrolLog";
    // 查询巡护轨迹
    public static final String PATROL_LOG_LIST = "rest/meshingAppPatrolLog/getPatrolLogList";

    /**
     * These three message paths share the rest/appMessage prefix rather than the
     * rest/meshingAppDuty prefix used by most of the duty endpoints.
     */
    public static final String MESSAGE_COUNT = "rest/appMessage/getMessageNumByPersonId";
    public static final String MESSAGE_LIST = "rest/appMessage/getMessageList";
    public static final String SAVE_MESSAGE_STATUS = "rest/appMessage/saveUserMessageRead";

    /**
     * The event report save and list paths share one prefix, so moving that service on the server
     * means editing both of them.
     */
    public static final String SAVE_REPORT = "rest/meshingEventReport/saveReport";
    public static final String REPORT_LIST = "rest/meshingEventReport/list";
    // 获取巡护区域信息--离线下载
    public static final String OFFLINE_DOWNLOAD_MESHING_AREA = "rest/meshingAppDuty/offlineDownloadMeshingAreaInfo";

    // 获取巡护线路信息-离线下载
    public static final String OFFLINE_DOWNLOAD_DUTY_LINE = "rest/meshingAppDuty/offlineDownloadDutyLine";
    // 根据时间获取线路巡护数量
    public static final String getDutyLineCountByDate = "rest/meshingAppDuty/getDutyLineCountByDate";
    // 根据时间区域巡护数量
    public static final String getAreaCountByDate = "rest/meshingAppDuty/getAreaCountByDate";
    // 根据时间获取线路巡护信息
    public static final String getDutyLineInfoByDate = "rest/meshingAppDuty/getDutyLineInfoByDate";
    //上月补贴明细
    public static final String MONEY_PRE_MONTH_DETAILS = "rest/meshingAppDuty/getSubsidyLastMontListByPersonId";

    //本月补贴累计
    public static final String MONEY_CURR_MONTH_COUNT = "rest/meshingAppDuty/getSubsidyAccountingByPersonId";

    //本月补贴明细
    public static final String MONEY_CURR_MONTH_DETAILS = "rest/meshingAppDuty/getSubsidyThisMonthListByPersonId";

    /**
     * Root of the web pages bundled in the app's assets. The two page addresses below repeat this
     * root as text instead of building on this constant, so moving the folder means editing all
     * three.
     */
    public static final String HTML_URL = "file:///android_asset/dist";

    public static final String MANAGER_HOME_HTML = "file:///android_asset/dist/view/wolong-home.html";

    /**
     * Ends with an open role= query parameter, so callers append the role value straight after it.
     */
    public static final String MANAGER_HOME_LIST_HTML = "file:///android_asset/dist/view/wolong-list.html?role=";

    /**
     * Unlike most paths here, these three begin without rest/, so joined to BASE_URL they resolve
     * outside the rest/ tree.
     */
    public static final String SAVE_ANIMAL_REPORT = "meshingAppAnimalReport/saveOrUpdateAnimalReport";

    public static final String SAVE_PANDA_REPORT = "meshingAppPandaReport/saveOrUpdatePandaReport";

    public static final String SAVE_HABITAT_REPORT = "meshingAppHabitatReport/saveOrUpdateHabitatReport";

    public static final String savePpMessage = "rest/meshingApp/pp/savePpMessage";

}
