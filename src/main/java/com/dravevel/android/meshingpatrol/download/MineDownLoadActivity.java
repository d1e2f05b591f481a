/*
 * Shows the current user's offline-downloaded patrol data on one screen with two tabs: a list of
 * downloaded lines and a map with the user's responsibility area drawn as a polygon, both read
 * from the local database DAOs. initView sets up the map and tabs, then runs initDB and initMap,
 * which create the DAOs and map controller the later queries need. Each onResume re-reads the
 * saved download time and re-runs both queries, so lineList and areaData hold the latest rows.
 * Switching the radio group changes which panel is visible and recomputes the count label from
 * those two fields.
 */
package com.dravevel.android.meshingpatrol.download;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravevel.android.meshingpatrol.R;
import com.dravevel.android.meshingpatrol.base.MyApplication;
import com.dravevel.android.meshingpatrol.db.DaoSession;
import com.dravevel.android.meshingpatrol.db.LongLatEntityDao;
import com.dravevel.android.meshingpatrol.db.OfflineDownLoadAreaEntityDao;
import com.dravevel.android.meshingpatrol.db.OfflineDownLoadLineEntityDao;
import com.dravevel.android.meshingpatrol.download.entity.LongLatEntity;
import com.dravevel.android.meshingpatrol.download.entity.OfflineDownLoadAreaEntity;
import com.dravevel.android.meshingpatrol.download.entity.OfflineDownLoadLineEntity;
import com.dravevel.android.meshingpatrol.utils.Utils;
import com.example.tomasyb.baselib.adapter.BaseQuickAdapter;
import com.example.tomasyb.baselib.adapter.BaseViewHolder;
import com.example.tomasyb.baselib.base.BaseActivity;
import com.example.tomasyb.baselib.util.ActivityUtils;
import com.example.tomasyb.baselib.util.LogUtils;
import com.example.tomasyb.baselib.util.ObjectUtils;
import com.example.tomasyb.baselib.util.SPUtils;
import com.tianditu.android.maps.GeoPoint;
import com.tianditu.android.maps.MapController;
import com.tianditu.android.maps.MapView;
import com.tianditu.android.maps.overlay.PolygonOverlay;
import com.tianditu.android.maps.renderoption.PlaneOption;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the radio group listener itself, so tab switches arrive in onCheckedChanged once
 * initView registers it.
 */
public class MineDownLoadActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {


    @BindView(R.id.binding_phone_back)
    ImageView bindingPhoneBack;
    @BindView(R.id.txt_menu)
    TextView txtMenu;
    @BindView(R.id.rbtn_line)
    RadioButton rbtnLine;
    @BindView(R.id.rbtn_area)
    RadioButton rbtnArea;
    @BindView(R.id.mine_down_load_rg)
    RadioGroup mineDownLoadRg;
    @BindView(R.id.mine_down_load_time)
    TextView mineDownLoadTime;
    @BindView(R.id.mine_down_load_count)
    TextView mineDownLoadCount;
    @BindView(R.id.check_work_recycler)
    RecyclerView checkWorkRecycler;
    @BindView(R.id.ib_load_error)
    ImageButton ibLoadError;
    @BindView(R.id.include_no_data_name)
    TextView includeNoDataName;
    @BindView(R.id.ll_web_activity_anim)
    LinearLayout llWebActivityAnim;
    @BindView(R.id.frame_no_data)
    FrameLayout frameNoData;
    @BindView(R.id.check_work_line_fl)
    LinearLayout checkWorkLineFl;
    @BindView(R.id.refresh_line_check)
    SwipeRefreshLayout refreshLineCheck;
    @BindView(R.id.check_work_area_map)
    MapView checkWorkAreaMap;
    @BindView(R.id.tv_moon_map)
    TextView tvMoonMap;
    @BindView(R.id.tv_plane_map)
    TextView tvPlaneMap;
    @BindView(R.id.check_area_fl)
    FrameLayout checkAreaFl;

    /**
     * Rebuilt by initLineAdapter each time queryLineData finds rows, so it always wraps the list
     * from the latest query.
     */
    BaseQuickAdapter<OfflineDownLoadLineEntity, BaseViewHolder> lineAdapter;
    OfflineDownLoadLineEntityDao lineDownLoadDao;
    OfflineDownLoadAreaEntityDao areDownLoadDao;
    LongLatEntityDao longLatDao;
    MapController mMapController;
    String time = "";
    /**
     * Starts empty so onCheckedChanged can read its size before any query. queryLineData replaces
     * it with each new result.
     */
    List<OfflineDownLoadLineEntity> lineList = new ArrayList<>();
    /**
     * Stays null until queryAreaData finds a row for the user. onCheckedChanged checks for null
     * before reading work days.
     */
    OfflineDownLoadAreaEntity areaData = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_down_load;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        checkWorkAreaMap = findViewById(R.id.check_work_area_map);
        // Map type 1 goes with the moon tab being selected, the same pairing onViewClicked applies
        // for tv_moon_map.
        checkWorkAreaMap.setMapType(1);
        tvMoonMap.setSelected(true);
        tvPlaneMap.setSelected(false);
        //让下拉刷新失效
        refreshLineCheck.setEnabled(false);

        checkWorkAreaMap.setBuiltInZoomControls(false);
        // The tab listener is registered here, before any data is loaded, so a tab switch may run
        // while lineList is still empty and areaData still null.
        mineDownLoadRg.setOnCheckedChangeListener(this);
        // The DAOs must exist before onResume calls the two query methods, which use them
        // directly.
        initDB();
        initMap();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The saved download time is shown only when non-empty. Otherwise the label keeps its
        // current text.
        time = SPUtils.getInstance().getString("downLoadTime");
        if (ObjectUtils.isNotEmpty(time)) {
            mineDownLoadTime.setText(time);
        }

        // Both queries run again on every resume, so rows saved while another screen was in front
        // show up here.
        queryLineData();
        queryAreaData();
    }

    /**
     * 初始化数据库
     */
    public void initDB() {
        // Relies on the application object being a MyApplication, which holds the shared
        // DaoSession.
        DaoSession daoSession = ((MyApplication) getApplication()).getDaoSession();
        lineDownLoadDao = daoSession.getOfflineDownLoadLineEntityDao();
        areDownLoadDao = daoSession.getOfflineDownLoadAreaEntityDao();
        longLatDao = daoSession.getLongLatEntityDao();
    }


    public void initMap() {
        mMapController = checkWorkAreaMap.getController();
        // Saved float coordinates are scaled by 1E6 and truncated to int, e.g. a latitude of 30.5
        // becomes 30500000.
        GeoPoint p = new GeoPoint((int) (SPUtils.getInstance().getFloat("lat") * 1E6),
                (int) (SPUtils.getInstance().getFloat("lon") * 1E6));
        mMapController.setCenter(p);//设置地图中心点
        mMapController.setZoom(12);//设置地图级别
    }

    /**
     * Converts each stored vertex the same way initMap converts the saved location, centers the
     * map on the first vertex and adds one polygon overlay. Every lat and lng string must parse as
     * a float. An empty list gives no recentering and an overlay with no points, so the caller
     * passes only non-empty lists.
     */
    void addPolygon(List<LongLatEntity> list) {
        ArrayList<GeoPoint> geoPoints = new ArrayList<GeoPoint>();
        for (int i = 0; i < list.size(); i++) {
            LongLatEntity entity = list.get(i);
            if (i == 0) {
                GeoPoint p = new GeoPoint((int) (Float.parseFloat(entity.getLat()) * 1E6),
                        (int) (Float.parseFloat(entity.getLng()) * 1E6));
                mMapController.setCenter(p);
            }
            geoPoints.add(new GeoPoint((int) (Float.parseFloat(entity.getLat()) * 1E6)
                    , (int) (Float.parseFloat(entity.getLng()) * 1E6)));
        }
        // The stroke color and a width of 5 apply only to this overlay's outline.
        PlaneOption op = new PlaneOption();
        op.setStrokeColor(0xaaFF0000);
        op.setStrokeWidth(5);

        PolygonOverlay polygonOverlay = new PolygonOverlay();//多边形标注
        polygonOverlay.setOption(op);//覆盖物属性
        polygonOverlay.setPoints(geoPoints);//平面标注点集
        checkWorkAreaMap.addOverlay(polygonOverlay);
    }

    /**
     * 描述：查询当前用户的责任区
     */
    public void queryAreaData() {
        // Matches on the user id as stored in preferences. unique() yields null when no row
        // matches, which the check below handles.
        areaData = areDownLoadDao.queryBuilder().where(OfflineDownLoadAreaEntityDao.Properties.UserId.eq(SPUtils.getInstance().getString("id"))).build().unique();
        if (ObjectUtils.isNotEmpty(areaData)) {
            LogUtils.e(areaData.toString());
            if (ObjectUtils.isNotEmpty(areaData)) {
                // Vertices are linked to the area through ResponsibleAreaId, not through the user
                // id.
                List<LongLatEntity> list = longLatDao.queryBuilder().where(LongLatEntityDao.Properties.ResponsibleAreaId.eq(areaData.getResponsibleAreaId())).list();
                if (ObjectUtils.isNotEmpty(list) && list.size() > 0) {
                    addPolygon(list);
                }
            }
        }
    }

    /**
     * 描述：初始化线路列表
     */
    public void initLineAdapter() {
        checkWorkRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given lineList as it is at this moment, so this must run after
        // queryLineData has assigned the new result.
        lineAdapter = new BaseQuickAdapter<OfflineDownLoadLineEntity, BaseViewHolder>(R.layout.item_down_load_line, lineList) {
            @Override
            protected void convert(BaseViewHolder helper, OfflineDownLoadLineEntity item) {
                helper.setText(R.id.item_down_load_name, item.getLineName());
                helper.setText(R.id.item_down_load_area, item.getAreaName());
                helper.setText(R.id.item_down_load_start_time, item.getPatrolTime());
            }
        };
    }

    /**
     * 描述：查询下载的巡查线路
     */
    public void queryLineData() {
        // The stored "id" must parse as a long. Rows come sorted by PatrolTime, earliest first.
        lineList = lineDownLoadDao.queryBuilder().where(OfflineDownLoadLineEntityDao.Properties.UserId.eq(Long.parseLong(SPUtils.getInstance().getString("id"))))
                .orderAsc(OfflineDownLoadLineEntityDao.Properties.PatrolTime).build().list();
        if (ObjectUtils.isNotEmpty(lineList) && lineList.size() > 0) {
            // Passes the index range from 2 to the digit count plus 2, which spans exactly the
            // number. For example, 12 lines give "共计12条" with range 2 to 4, covering "12".
            mineDownLoadCount.setText(Utils.setContentTextColor("共计" + lineList.size() + "条", getResources().getColor(R.color.main_default), 2, ("" + lineList.size()).length() + 2));
            initLineAdapter();
            checkWorkRecycler.setAdapter(lineAdapter);
            checkWorkRecycler.setVisibility(View.VISIBLE);
            frameNoData.setVisibility(View.GONE);
        } else {
            // No rows hides the list and shows the empty-state frame instead.
            checkWorkRecycler.setVisibility(View.GONE);
            frameNoData.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.binding_phone_back, R.id.txt_menu,R.id.tv_moon_map,R.id.tv_plane_map})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.binding_phone_back:
                finish();
                break;
            case R.id.txt_menu:
                ActivityUtils.startActivity(DownloadActivity.class);
                break;
            case R.id.tv_moon_map:
                checkWorkAreaMap.setMapType(1);
                tvMoonMap.setSelected(true);
                tvPlaneMap.setSelected(false);
                break;
            case R.id.tv_plane_map:
                // Map type -1 goes with the plane tab being selected, mirroring the moon case
                // above.
                checkWorkAreaMap.setMapType(-1);
                tvMoonMap.setSelected(false);
                tvPlaneMap.setSelected(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int resId) {
        switch (resId) {
            case R.id.rbtn_line:
                // Recomputed from lineList, the same way queryLineData formats it, so the label
                // matches the list tab.
                mineDownLoadCount.setText(Utils.setContentTextColor("共计" + lineList.size() + "条", getResources().getColor(R.color.main_default), 2, ("" + lineList.size()).length() + 2));
                refreshLineCheck.setVisibility(View.VISIBLE);
                checkAreaFl.setVisibility(View.GONE);
                break;
            case R.id.rbtn_area:
                // Falls back to 0 when there is no area row or it has no work days, giving "共计0条".
                int count = 0;
                if (ObjectUtils.isNotEmpty(areaData) && ObjectUtils.isNotEmpty(areaData.getWorkDays())) {
                    count = areaData.getWorkDays().size();
                }

                mineDownLoadCount.setText(Utils.setContentTextColor("共计" + (count) + "条", getResources().getColor(R.color.main_default), 2, ("" + count).length() + 2));
                refreshLineCheck.setVisibility(View.GONE);
                checkAreaFl.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
