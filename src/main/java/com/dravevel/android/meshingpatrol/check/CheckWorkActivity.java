/*
 * Runs a patrol check-in screen with two modes. One is a paged list of line tasks, filtered by
 * month and check-in status. The other is an area check-in panel that draws the assigned area as a
 * polygon on a map. onResume fetches the area from the server, and also the first page of line
 * tasks when the stored "slevel" is 1. If either request fails, the filter bar is hidden and rows
 * saved in the local database are shown instead. The fields time, page and status are shared
 * state: the pickers, pull-to-refresh, load-more and a return from LineCheckWorkDetailsActivity
 * all set them and then call initData, which reads all three.
 */
package com.dravevel.android.meshingpatrol.check;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.listener.CustomListener;
import com.dravevel.android.meshingpatrol.R;
import com.dravevel.android.meshingpatrol.base.MyApplication;
import com.dravevel.android.meshingpatrol.bean.CheckStatusBean;
import com.dravevel.android.meshingpatrol.db.DaoSession;
import com.dravevel.android.meshingpatrol.db.LongLatEntityDao;
import com.dravevel.android.meshingpatrol.db.OfflineDownLoadAreaEntityDao;
import com.dravevel.android.meshingpatrol.db.OfflineDownLoadLineEntityDao;
import com.dravevel.android.meshingpatrol.download.entity.LongLatEntity;
import com.dravevel.android.meshingpatrol.download.entity.OfflineDownLoadAreaEntity;
import com.dravevel.android.meshingpatrol.download.entity.OfflineDownLoadLineEntity;
import com.dravevel.android.meshingpatrol.http.RetrofitHelper;
import com.example.tomasyb.baselib.adapter.BaseQuickAdapter;
import com.example.tomasyb.baselib.adapter.BaseViewHolder;
import com.example.tomasyb.baselib.base.BaseActivity;
import com.example.tomasyb.baselib.net.common.DefaultObserver;
import com.example.tomasyb.baselib.net.common.ProgressUtils;
import com.example.tomasyb.baselib.net.entity.BaseResponse;
import com.example.tomasyb.baselib.util.LogUtils;
import com.example.tomasyb.baselib.util.ObjectUtils;
import com.example.tomasyb.baselib.util.SPUtils;
import com.example.tomasyb.baselib.util.TimeUtils;
import com.example.tomasyb.baselib.util.ToastUtils;
import com.example.tomasyb.baselib.widget.CenterDrawableTextView;
import com.example.tomasyb.baselib.widget.HeadView;
import com.tianditu.android.maps.GeoPoint;
import com.tianditu.android.maps.MapController;
import com.tianditu.android.maps.MapView;
import com.tianditu.android.maps.overlay.PolygonOverlay;
import com.tianditu.android.maps.renderoption.PlaneOption;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements SwipeRefreshLayout.OnRefreshListener so that pulling the line list down goes through
 * onRefresh and reloads page 1.
 */
public class CheckWorkActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.check_work_head)
    HeadView checkWorkHead;  //标题栏
    /**
     * Both onError handlers hide this filter bar, and nothing in this class makes it visible
     * again.
     */
    @BindView(R.id.ll_check_work_filter)
    LinearLayout llFilter;

    @BindView(R.id.check_work_rg)
    RadioGroup checkWorkRg;

    @BindView(R.id.rbtn_line)
    RadioButton rbtnLine;

    @BindView(R.id.rbtn_area)
    RadioButton rbtnArea;

    @BindView(R.id.tv_moon_map)
    TextView tvMoonMap;

    @BindView(R.id.tv_plane_map)
    TextView tvPlaneMap;

    //线路打卡部分
    @BindView(R.id.refresh_line_check)
    SwipeRefreshLayout refreshLineCheck;

    @BindView(R.id.check_work_line_month)
    CenterDrawableTextView checkWorkLineMonth;  //时间选择
    @BindView(R.id.check_work_line_status)
    CenterDrawableTextView checkWorkLineStatus;  //状态选择
    @BindView(R.id.check_work_line_fl)
    LinearLayout checkWorkLineFl;  //线路打卡页面
    @BindView(R.id.check_work_recycler)
    RecyclerView checkWorkRecycler;  //线路打卡列表

    //区域打卡部分
    @BindView(R.id.check_area_fl)
    FrameLayout checkAreaFl;  //区域打卡页面

    /**
     * The area check-in row. It stays visible only when the area has at least one boundary point
     * and today's date appears in workdays.
     */
    @BindView(R.id.check_area_rl)
    RelativeLayout checkAreaRl;

    @BindView(R.id.check_area_time)
    TextView checkAreaTime;  //区域打卡时间
    @BindView(R.id.check_area_upload)
    TextView checkAreaUpload;  //区域打卡

    @BindView(R.id.include_no_data_name)
    TextView includeNoDataName;
    @BindView(R.id.ib_load_error)
    ImageButton ibLoadError;
    @BindView(R.id.frame_no_data)
    FrameLayout frameNoData;

    @BindView(R.id.ll_web_activity_anim)
    LinearLayout llWebActivityAnim;   //过度动画布局

    /**
     * Found by id in initView instead of being bound, and used by initMap, addPolygon and the
     * map-type toggles.
     */
    MapView checkWorkAreaMap;
    /**
     * Static, so its rows stay in the class across activity instances. The adapter is built on
     * this same list object, so rows change only through clear/addAll followed by
     * notifyDataSetChanged, never by assigning the field again.
     */
    public static List<OfflineDownLoadLineEntity> lineList = new ArrayList<>();
    List<LongLatEntity> areaDatas = null;
    /**
     * Work days of the area. initAreaData looks for today in "yyyy-MM-dd" form with contains, so
     * entries must match that form exactly for area check-in to be offered.
     */
    List<String> workdays = new ArrayList<>();
    /**
     * Sent to the detail screen as a string "id" for area check-in, and stays 0 until initAreaData
     * runs.
     */
    Long areaID = 0L;
    /**
     * Month filter for the line list in "yyyy-MM" form. It is set by the month picker, and by
     * initAreaData only while it is still "", so a chosen month outlasts the area reloads.
     */
    String time = "";
    BaseQuickAdapter adapter = null;

    /**
     * Date passed as "time" for area check-in. It is set to today only when today is a work day,
     * or by chooseType to a picked work day; otherwise it stays "".
     */
    String areaTime = "";
    /**
     * 1-based page index for getLineCheckList. Every filter change, refresh and detail return sets
     * it back to 1 before calling initData, and load-more increments it.
     */
    int page = 1;
    /**
     * Status filter, 0 or 1, taken from the status picker. convert also reads it to pick each
     * row's button label and click action.
     */
    private int status = 0;
    ArrayList<CheckStatusBean> mystatus = new ArrayList<>();
    TimePickerView pvLineTime;
    /**
     * Result of the last split of time into year and month, kept between calls to chooseLineTime.
     */
    String[] times = null;
    OptionsPickerView pickerView;
    /**
     * Index of the work day last picked in chooseType, used as the preselected entry the next time
     * that picker opens.
     */
    int type = 0;
    private OptionsPickerView pvOptions;
    /**
     * Picker index of the chosen status, kept so the status picker reopens on the same entry.
     */
    int statusPosition = 0;

    OfflineDownLoadLineEntityDao lineDownLoadDao;
    OfflineDownLoadAreaEntityDao areDownLoadDao;
    LongLatEntityDao longLatDao;

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_work;
    }

    @Override
    public void initPresenter() {


    }

    @Override
    public void initView() {
        // The three DAOs come from the application's DaoSession and are used only by the offline
        // fallbacks initDBLineData and initDBAreaData.
        lineDownLoadDao = ((MyApplication) getApplication()).getDaoSession().getOfflineDownLoadLineEntityDao();
        areDownLoadDao = ((MyApplication) getApplication()).getDaoSession().getOfflineDownLoadAreaEntityDao();
        longLatDao = ((MyApplication) getApplication()).getDaoSession().getLongLatEntityDao();

        checkWorkAreaMap = findViewById(R.id.check_work_area_map);
        // The map starts in the type paired with tvMoonMap, which matches the selected states set
        // next. onViewClicked keeps type and selection in step.
        checkWorkAreaMap.setMapType(1);
        tvMoonMap.setSelected(true);
        tvPlaneMap.setSelected(false);
        checkWorkAreaMap.setBuiltInZoomControls(false);
        initMap();

        // An slevel of 1 shows both tabs. Any other value hides the tab group and the line list
        // and leaves only the area panel. onResume and initDBLineData use the same test to skip
        // line loading.
        if (SPUtils.getInstance().getInt("slevel") == 1) {
            checkWorkRg.setVisibility(View.VISIBLE);
        } else {
            checkWorkRg.setVisibility(View.GONE);
            refreshLineCheck.setVisibility(View.GONE);
            checkAreaFl.setVisibility(View.VISIBLE);
        }
        checkWorkHead.setTitle("考勤打卡");
        // Only the label shows the current month here. The time field stays "" until initAreaData
        // or the month picker sets it.
        checkWorkLineMonth.setText(TimeUtils.getDateLongToString(System.currentTimeMillis(), "yyyy年MM月"));
        refreshLineCheck.setOnRefreshListener(this);
        initAdapter();
        // Load-more stays off until a loaded page reports currPage below totalPage.
        adapter.setEnableLoadMore(false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run again on every resume, so check-ins made on the detail screen show up
        // when the user comes back. The line list starts again at page 1.
        getAreaPatrol();
        if (SPUtils.getInstance().getInt("slevel") == 1) {
            page = 1;
            initData(status);
        }
    }

    /**
     * Requests the user's responsible area with a progress bar. With code 0 and data, it keeps the
     * boundary points in areaDatas and passes them to initAreaData. Any other reply hides the
     * check-in row. On error, it falls back to the stored area.
     */
    public void getAreaPatrol() {
        RetrofitHelper.getApiService()
                .getAreaPatrol()
                .subscribeOn(Schedulers.io())
                .compose(ProgressUtils.<BaseResponse<OfflineDownLoadAreaEntity>>applyProgressBar(this,true))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<OfflineDownLoadAreaEntity>() {

                    @Override
                    public void onSuccess(BaseResponse<OfflineDownLoadAreaEntity> response) {
                        if (response.getCode() == 0 && ObjectUtils.isNotEmpty(response.getData())) {
                            areaDatas = response.getData().getLongLat();
                            initAreaData(response.getData(), areaDatas);
                        } else {
                            checkAreaRl.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // super.onError runs first so the base observer's own error handling still
                        // happens before the offline fallback.
                        super.onError(e);
                        llFilter.setVisibility(View.GONE);
                        initDBAreaData();

                    }

                });
    }

    /**
     * Draws the area, stores workdays and areaID, and decides whether check-in is offered.
     * Visibility is first set from the point count, and the workday test after it can only hide
     * the row. For example, with three points and no entry for today, the row is first shown and
     * then hidden.
     */
    public void initAreaData(OfflineDownLoadAreaEntity data, List<LongLatEntity> datas) {
        if (ObjectUtils.isNotEmpty(datas) && datas.size() > 0) {
            addPolygon(datas);
        }
        workdays = data.getWorkDays();
        areaID = data.getResponsibleAreaId();
        //是否可以打卡
        if (ObjectUtils.isNotEmpty(datas) && datas.size() >= 1) {
            checkAreaRl.setVisibility(View.VISIBLE);
        } else {
            checkAreaRl.setVisibility(View.GONE);
        }

        // Shows today in the long date form. It is replaced by the "yyyy-MM-dd" form below when
        // today is a work day.
        checkAreaTime.setText(TimeUtils.getDateLongToString(System.currentTimeMillis(), "yyyy年MM月dd日"));
        // Fills the month filter only while it is empty, so a month picked earlier is not
        // overwritten by later area reloads.
        if (ObjectUtils.isEmpty(time)) {
            time = TimeUtils.getDateLongToString(System.currentTimeMillis(), "yyyy-MM");
        }

        if (ObjectUtils.isNotEmpty(workdays) && workdays.size() > 0) {
            // An exact string match of today's "yyyy-MM-dd" against the work-day list. A date in
            // any other format never matches.
            if(workdays.contains(TimeUtils.getDateLongToString(System.currentTimeMillis(), "yyyy-MM-dd"))){
                areaTime = TimeUtils.getDateLongToString(System.currentTimeMillis(), "yyyy-MM-dd");
                checkAreaTime.setText(areaTime);
            }else{
                checkAreaRl.setVisibility(View.GONE);
            }

        } else {
            checkAreaRl.setVisibility(View.GONE);
        }
    }


    /**
     * Fetches one page of 10 line tasks for month time, page page and the given status, so callers
     * set page first. If currPage is below totalPage, load-more stays enabled; otherwise paging
     * ends. For example, with totalPage 3, pages 1 and 2 call loadMoreComplete and page 3 calls
     * loadMoreEnd.
     */
    public void initData(final int checkStatus) {
        RetrofitHelper.getApiService()
                .getLineCheckList(time, page, 10, checkStatus)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<OfflineDownLoadLineEntity>() {

                    @Override
                    public void onSuccess(BaseResponse<OfflineDownLoadLineEntity> response) {
                        if (response.getCode() == 0 && ObjectUtils.isNotEmpty(response.getDatas()) && response.getDatas().size() > 0) {
                            if (response.getPage().getCurrPage() < response.getPage().getTotalPage()) {
                                adapter.setEnableLoadMore(true);
                                adapter.loadMoreComplete();
                            } else {
                                adapter.loadMoreEnd();
                            }
                            frameNoData.setVisibility(View.GONE);
                            checkWorkRecycler.setVisibility(View.VISIBLE);
                            // Page 1 clears the list so that refreshes and filter changes replace
                            // the rows, while later pages append to them.
                            if (page == 1) {
                                lineList.clear();
                                refreshLineCheck.setRefreshing(false);
                            }
                            lineList.addAll(response.getDatas());
                            adapter.notifyDataSetChanged();
                        } else if (page > 1) {
                            // A later page without rows ends paging and keeps the rows loaded.
                            adapter.loadMoreEnd();
                        } else {
                            frameNoData.setVisibility(View.VISIBLE);
                            checkWorkRecycler.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        llFilter.setVisibility(View.GONE);
                        initDBLineData();

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        refreshLineCheck.setRefreshing(false);
                    }
                });
    }

    /**
     * Binds each row of lineList and sets up load-more. The button's label comes from the status
     * filter, while its colour and click action come from the item's own status string.
     */
    public void initAdapter() {

        checkWorkRecycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<OfflineDownLoadLineEntity, BaseViewHolder>(R.layout.item_line_check, lineList) {
            @Override
            protected void convert(BaseViewHolder helper, final OfflineDownLoadLineEntity item) {
                helper.setText(R.id.item_line_check_name, item.getLineName());
                helper.setText(R.id.item_line_check_area, item.getAreaName());
                helper.setText(R.id.item_line_check_time, item.getPatrolTime());

                // The label follows the list filter, not the item: with filter 1 every row reads
                // as a correction button.
                if(status==1){
                    helper.setText(R.id.item_line_check_upload, "考勤纠错");
                }else{
                    helper.setText(R.id.item_line_check_upload, "我要打卡");
                }
                // For item status "1", the button is orange. With filter 1, it opens the detail
                // screen as type 2. With filter 0, only a task whose patrol time is today opens it
                // as type 0; other days turn grey and show a toast. Status "-1" and any other
                // value turn the button grey and show a toast only.
                if (item.getStatus().equals("1")) {
                    helper.setBackgroundColor(R.id.item_line_check_upload, getResources().getColor(R.color.orange));
                    if(status==1){   //已打卡任务
                        helper.setOnClickListener(R.id.item_line_check_upload, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // status is read again at click time, so if the filter has changed
                                // since the row was bound, the click does nothing until the row is
                                // bound again.
                                if(status==1) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("id", item.getTaskId());
                                    bundle.putInt("type", 2);
                                    bundle.putString("time", item.getPatrolTime());
                                    // Request code 1 is what onActivityResult reacts to, so the
                                    // list reloads after this detail screen returns.
                                    startActivityForResult(LineCheckWorkDetailsActivity.class, bundle, 1);
                                }
                            }
                        });
                    }else {
                        // getPatrolTime must be in the same "yyyy-MM-dd" form for this equality to
                        // hold; a different format always falls through to the grey branch.
                        if (item.getPatrolTime().equals(TimeUtils.getDateLongToString(System.currentTimeMillis(), "yyyy-MM-dd"))) {
                            helper.setOnClickListener(R.id.item_line_check_upload, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("id", item.getTaskId());
                                    bundle.putInt("type", 0);
                                    bundle.putString("time", item.getPatrolTime());
                                    startActivityForResult(LineCheckWorkDetailsActivity.class, bundle, 1);
                                }
                            });
                        } else {
                            helper.setBackgroundColor(R.id.item_line_check_upload, Color.GRAY);
                            helper.setOnClickListener(R.id.item_line_check_upload, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                    ToastUtils.showShortCenter("打卡时间错误，该任务不可打卡");
                                }
                            });
                        }
                    }

                } else if(item.getStatus().equals("-1")) {
                    helper.setBackgroundColor(R.id.item_line_check_upload, Color.GRAY);
                    helper.setOnClickListener(R.id.item_line_check_upload, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            ToastUtils.showShortCenter("该任务已离线打卡，不可再次打卡");
                        }
                    });
                }else {
                    helper.setBackgroundColor(R.id.item_line_check_upload, Color.GRAY);
                    helper.setOnClickListener(R.id.item_line_check_upload, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            ToastUtils.showShortCenter("扎帐时间已过，该任务不可补签");
                        }
                    });
                }
            }
        };
        // Increments page before the request, so initData takes the non-page-1 path and appends
        // the new rows.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                page++;
                initData(status);
            }
        }, checkWorkRecycler);
        checkWorkRecycler.setAdapter(adapter);
    }

    MapController mMapController;

    /**
     * Centres the map at zoom 12 on the lat/lon stored in SPUtils. GeoPoint takes integer
     * microdegrees, so degrees are multiplied by 1E6 and truncated; for example, 30.5 becomes
     * 30500000.
     */
    public void initMap() {
        mMapController = checkWorkAreaMap.getController();
        GeoPoint point = new GeoPoint((int) (SPUtils.getInstance().getFloat("lat") * 1E6), (int) (SPUtils.getInstance().getFloat("lon") * 1E6));
        mMapController.setCenter(point);
        mMapController.setZoom(12);
    }

    /**
     * 添加多边形
     */
    void addPolygon(List<LongLatEntity> datas) {
        ArrayList<GeoPoint> points = new ArrayList<GeoPoint>();
        for (int i = 0; i < datas.size(); i++) {
            LongLatEntity bean = datas.get(i);
            if (i == 0) {
                mMapController.setCenter(new GeoPoint((int) (Float.parseFloat(bean.getLat()) * 1E6),
                        (int) (Float.parseFloat(bean.getLng()) * 1E6)));
            }
            points.add(new GeoPoint((int) (Float.parseFloat(bean.getLat()) * 1E6),
                    (int) (Float.parseFloat(bean.getLng()) * 1E6)));
        }
        PlaneOption option = new PlaneOption();
        // ARGB colour: alpha 0xAA gives a partly transparent red outline.
        option.setStrokeColor(0xAAFF0000);
        option.setStrokeWidth(5);
        PolygonOverlay polygon = new PolygonOverlay();  //polygon是PolygonOverlay类型的变量
        polygon.setOption(option);
        polygon.setPoints(points);
        checkWorkAreaMap.addOverlay(polygon);
    }


    @OnClick({R.id.tv_moon_map, R.id.tv_plane_map, R.id.check_work_line_month, R.id.check_work_line_status, R.id.rbtn_line, R.id.rbtn_area, R.id.check_area_upload, R.id.check_area_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_moon_map:
                // Map type 1 pairs with tvMoonMap and -1 with tvPlaneMap. Each case flips both
                // selected states so only one label is highlighted.
                checkWorkAreaMap.setMapType(1);
                tvMoonMap.setSelected(true);
                tvPlaneMap.setSelected(false);
                break;
            case R.id.tv_plane_map:
                checkWorkAreaMap.setMapType(-1);
                tvMoonMap.setSelected(false);
                tvPlaneMap.setSelected(true);
                break;
            case R.id.check_work_line_month:  //时间选择

                chooseLineTime();
                break;
            case R.id.check_work_line_status:   //状态选择

                initOptionPicker();

                break;
            // Switching tabs only toggles visibility and triggers no reload.
            case R.id.rbtn_line:    //切换线路打卡
                refreshLineCheck.setVisibility(View.VISIBLE);
                checkAreaFl.setVisibility(View.GONE);
                break;
            case R.id.rbtn_area:    //切换区域打卡
                refreshLineCheck.setVisibility(View.GONE);
                checkAreaFl.setVisibility(View.VISIBLE);
                break;
            case R.id.check_area_upload:  //区域打卡

                // Area check-in opens the detail screen with type 1 under request code 2.
                // onActivityResult ignores code 2, but onResume fetches the area again on return.
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                bundle.putString("time", areaTime);
                // The area id is sent as a string, while line rows send their task id as an int.
                bundle.putString("id", "" + areaID);
                startActivityForResult(LineCheckWorkDetailsActivity.class, bundle, 2);
                break;
        }
    }


    /**
     * Presets the month picker from time. Calendar months are zero-based, so a "yyyy-MM" value
     * with month "05" sets Calendar.MONTH to 4.
     */
    public void chooseLineTime() {

        Calendar calendar = Calendar.getInstance();
        if (ObjectUtils.isNotEmpty(time)) {
            times = time.split("-");
        }

        if (times != null && times.length == 2) {
            calendar.set(Calendar.YEAR, Integer.parseInt(times[0]));
            calendar.set(Calendar.MONTH, Integer.parseInt(times[1]) - 1);
        }

        // The picker is built once, with dates limited to the current moment at most, and later
        // calls only move it to the new date. Its select callback stores the month, resets page to
        // 1 and reloads.
        if (pvLineTime == null) {
            pvLineTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调

                    time = TimeUtils.getDateTime("yyyy-MM", date);
                    checkWorkLineMonth.setText(TimeUtils.getDateTime("yyyy年MM月", date));
                    page = 1;
                    initData(status);
                }
            })
                    .setDate(calendar)
                    .setRangDate(null, Calendar.getInstance())
                    .setLayoutRes(R.layout.pickerview_custom_time, new CustomListener() {
                        @Override
                        public void customLayout(View v) {
                            TextView tvSure = v.findViewById(R.id.choose_date_sure);
                            TextView tvCancel = v.findViewById(R.id.choose_date_cancel);
                            tvSure.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // returnData sends the wheel's current values to onTimeSelect,
                                    // and dismiss then closes the picker. Cancel only dismisses,
                                    // so time is left unchanged.
                                    pvLineTime.returnData();
                                    pvLineTime.dismiss();
                                }
                            });
                            tvCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pvLineTime.dismiss();
                                }
                            });
                        }
                    })
                    .setContentSize(18)
                    .setType(new boolean[]{true, true, false, false, false, false})//年月日时分秒 的显示与否，不设置则默认全部显示
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .setLineSpacingMultiplier(1.2f)
                    .setTextXOffset(0, 0, 0, 40, 0, -40)
                    .setOutSideCancelable(false)
                    .isCenterLabel(false)
                    .setDividerColor(0xff24AD9D)
                    .build();
        } else {
            pvLineTime.setDate(calendar);
        }
        pvLineTime.show();
    }

    /**
     * Builds a new options picker on every call, preselected at type. The picked index is used
     * directly in workdays, so strings must match workdays index for index.
     */
    public void chooseType(List strings) {
        pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                LogUtils.e(options1 + "--" + option2 + "--" + options3);    //返回的分别是三个级别的选中位置
                type = options1;
                areaTime = workdays.get(options1);
                checkAreaTime.setText(areaTime);
            }
        })
                .setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
                    @Override
                    public void customLayout(View v) {
                        TextView tvSure = v.findViewById(R.id.choose_date_sure);
                        TextView tvCancel = v.findViewById(R.id.choose_date_cancel);
                        tvSure.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Confirms the current wheel position through onOptionsSelect,
                                // which stores the index and the chosen day in areaTime.
                                pickerView.returnData();
                                pickerView.dismiss();
                            }
                        });
                        tvCancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pickerView.dismiss();
                            }
                        });
                    }
                })
                .isDialog(false)
                .setSelectOptions(type)
                .build();
        pickerView.setPicker(strings);
        pickerView.show();
    }

    /**
     * Reloads page 1 only for request code 1, the line detail screen, when the result code is 0.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 0) {
            page = 1;
            initData(status);
        }
    }

    @Override
    public void onRefresh() {
        page = 1;
        initData(status);
    }

    /**
     * Repeats the onRefresh reload for whichever view it is called with.
     */
    public void onClick(View view) {
        page = 1;
        initData(status);
    }

    /**
     * 选择状态
     */
    private void initOptionPicker() {//条件选择器初始化

        // mystatus is a field, so it is cleared first; without this, each opening would append
        // another pair of entries.
        mystatus.clear();
        CheckStatusBean setstatusbean = new CheckStatusBean();
        setstatusbean.setStatus(0);
        setstatusbean.setStatusre("未打卡");
        CheckStatusBean setstatusbean1 = new CheckStatusBean();
        setstatusbean1.setStatus(1);
        setstatusbean1.setStatusre("已打卡");
        mystatus.add(setstatusbean);
        mystatus.add(setstatusbean1);
        pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                statusPosition = options1;
                // The filter takes the bean's status value rather than the index; here the two are
                // equal, 0 and 1.
                status = mystatus.get(options1).getStatus();

                checkWorkLineStatus.setText(mystatus.get(options1).getStatusre());
                page = 1;
                initData(status);
            }
        })
                .setTitleText("")
                .setContentTextSize(20)//设置滚轮文字大小
                .setSelectOptions(statusPosition)
                .setCancelColor(Color.GRAY)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setLabels("", "", "")
                .setBackgroundId(0)//设置外部遮罩颜色
                .setTextXOffset(0, 0, 0)
                .setOutSideCancelable(false)
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setDividerColor(0xff24AD9D)
                .build();

        pvOptions.setPicker(mystatus);
        pvOptions.show();
    }


    /**
     * For slevel 1 only, it loads all stored tasks for the saved user id, ordered by patrol time
     * ascending, and replaces the list. Long.parseLong throws NumberFormatException if the saved
     * id is not numeric.
     */
    public void initDBLineData() {
        if (SPUtils.getInstance().getInt("slevel") == 1) {
            List<OfflineDownLoadLineEntity> list = lineDownLoadDao.queryBuilder()
                    .where(OfflineDownLoadLineEntityDao.Properties.UserId.eq(Long.parseLong(SPUtils.getInstance().getString("id"))))
                    .orderAsc(OfflineDownLoadLineEntityDao.Properties.PatrolTime)
                    .build()
                    .list();
            if (ObjectUtils.isNotEmpty(list) && list.size() > 0) {
                lineList.clear();
                lineList.addAll(list);
                adapter.notifyDataSetChanged();
            } else {
                frameNoData.setVisibility(View.VISIBLE);
                checkWorkRecycler.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Looks up the single stored area for the saved user id, compared as a string here rather than
     * as a long, then loads its boundary points by area id. The check-in row is hidden when either
     * the area or its points are missing; otherwise initAreaData decides as it does online.
     */
    public void initDBAreaData() {
        OfflineDownLoadAreaEntity data = areDownLoadDao.queryBuilder()
                .where(OfflineDownLoadAreaEntityDao.Properties.UserId.eq(SPUtils.getInstance().getString("id")))
                .build()
                .unique();

        if (ObjectUtils.isNotEmpty(data)) {
            List<LongLatEntity> datas = longLatDao.queryBuilder()
                    .where(LongLatEntityDao.Properties.ResponsibleAreaId.eq(data.getResponsibleAreaId()))
                    .list();
            if (ObjectUtils.isNotEmpty(datas) && datas.size() > 0) {
                initAreaData(data,datas);
            }else {
                checkAreaRl.setVisibility(View.GONE);
            }
        } else{
            checkAreaRl.setVisibility(View.GONE);
        }
    }
}
