/*
 * Draws one patrol line on a map as an outline plus a start marker, with the colour and icon
 * chosen by an integer type from the intent. Tapping the marker opens LineDetailsActivity.
 * initView picks the stroke colour, runs initMap to create the controller and a default centre,
 * then parses the latlon extra and hands the points to addPolygon. The marker's title carries the
 * type as text, and onMarkerClick forwards it as the string extra that LineDetailsActivity
 * switches on. Two buttons switch between map types and keep their selected states opposite.
 */
package com.dravevel.android.meshingpatrol.line;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravevel.android.meshingpatrol.R;
import com.example.tomasyb.baselib.base.BaseActivity;
import com.example.tomasyb.baselib.util.ActivityUtils;
import com.example.tomasyb.baselib.util.LogUtils;
import com.example.tomasyb.baselib.util.ObjectUtils;
import com.example.tomasyb.baselib.util.SPUtils;
import com.example.tomasyb.baselib.widget.CenterDrawableTextView;
import com.example.tomasyb.baselib.widget.HeadView;
import com.tianditu.android.maps.GeoPoint;
import com.tianditu.android.maps.MapController;
import com.tianditu.android.maps.MapView;
import com.tianditu.android.maps.overlay.MarkerOverlay;
import com.tianditu.android.maps.overlay.PolygonOverlay;
import com.tianditu.android.maps.renderoption.PlaneOption;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LineTaskActivity extends BaseActivity implements MarkerOverlay.OnMarkerClickListener {


    @BindView(R.id.line_task_head)
    HeadView lineTaskHead;
    @BindView(R.id.line_task_today)
    CenterDrawableTextView lineTaskToday;
    @BindView(R.id.line_task_future)
    CenterDrawableTextView lineTaskFuture;
    @BindView(R.id.line_task_missing)
    CenterDrawableTextView lineTaskMissing;
    @BindView(R.id.line_task_finish)
    CenterDrawableTextView lineTaskFinish;
    @BindView(R.id.rg_scenery_filter)
    LinearLayout rgSceneryFilter;
    @BindView(R.id.line_task_map)
    MapView lineTaskMap;
    @BindView(R.id.tv_plane_map)
    TextView tvPlaneMap;
    @BindView(R.id.tv_moon_map)
    TextView tvMoonMap;
    final double LON = 104.069312;//经度

    final double LAT = 30.5404;//纬度

    final double SPANLON = 0.01;//经度偏移量

    final double SPANLAT = 0.01;//纬度偏移量

    final double OFFSET = 2;

    MapController mMapController;

    /**
     * Indexed directly by type in addPolygon, so type must be 0 to 3. The order follows the today,
     * future, missed and done branches in initView.
     */
    private List<Integer> iconList = Arrays.asList(R.drawable.line_icon_today, R.drawable.line_icon_future, R.drawable.line_icon_nissing, R.drawable.line_icon_end);

    private MarkerOverlay[] mMarker = null; // 点对象

    String latlon = "";
    int type = 0;
    int color = R.color.main_default;

    @Override
    public int getLayoutId() {
        return R.layout.activity_line_task;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        lineTaskHead.setTitle("样线监测巡护");
        latlon = getIntent().getStringExtra("latlon");
        type = getIntent().getIntExtra("type", 0);
        // An unmatched type keeps the default main colour.
        if (type == 0)//巡护
        {
            color = R.color.orange;
        } else if (type == 1)//未来
        {
            color = R.color.main_default;
        } else if (type == 2)//遗漏
        {
            color = R.color.purple;
        } else if (type == 3)//已巡护
        {
            color = R.color.green;
        }
        // initMap must run before addPolygon, because addPolygon uses mMapController to recentre
        // the map.
        initMap();
        if (ObjectUtils.isNotEmpty(latlon)) {
            // Points are separated by semicolons, and each point is "longitude,latitude". For
            // example, "104.0693,30.5404;104.08,30.55" gives two points.
            String[] polygons = latlon.split(";");
            addPolygon(polygons);
        }
    }

    void addPolygon(String[] polygons) {

        // 1. 设置Polygon的属性值
        ArrayList<GeoPoint> pointList = new ArrayList<GeoPoint>();
        for (int i = 0; i < polygons.length; i++) {
            String[] latLon = polygons[i].split(",");
            if (ObjectUtils.isNotEmpty(latLon)) {
                // Pairs without exactly two parts are skipped. A non-numeric part throws
                // NumberFormatException from parseFloat.
                if (latLon.length == 2) {
                    // The first point recentres the map, replacing the stored centre set in
                    // initMap, but only if that first pair is well formed.
                    if (i == 0) {
                        mMapController.setCenter(new GeoPoint((int) (Float.parseFloat(latLon[1]) * 1E6), (int) (Float.parseFloat(latLon[0]) * 1E6)));
                    }
                    // GeoPoint takes latitude first in microdegrees, so the second part comes
                    // first. 30.5404 becomes about 30540400 after the float product is truncated
                    // to int.
                    pointList.add(new GeoPoint((int) (Float.parseFloat(latLon[1]) * 1E6), (int) (Float.parseFloat(latLon[0]) * 1E6)));
                }


            }
        }
        // The outline is added even when no point parsed; in that case it gets an empty point
        // list.
        PlaneOption option = new PlaneOption();
        option.setStrokeColor(getResources().getColor(color));
        option.setStrokeWidth(5);

        PolygonOverlay polygon = new PolygonOverlay();

        polygon.setOption(option);

        polygon.setPoints(pointList);

        lineTaskMap.addOverlay(polygon);

        // 2. 在线路起点加上该类型的标注，标题即类型，点击时打开 LineDetailsActivity
        if (!pointList.isEmpty()) {
            mMarker = new MarkerOverlay[]{new MarkerOverlay()};
            mMarker[0].setPosition(pointList.get(0));
            mMarker[0].setIcon(getResources().getDrawable(iconList.get(type)));
            mMarker[0].setTitle(type + "");
            mMarker[0].setClickListener(this);
            lineTaskMap.addOverlay(mMarker[0]);
        }

    }

    /**
     * 初始化地图模块
     */
    public void initMap() {

        lineTaskMap = this.findViewById(R.id.line_task_map);
        // Map type 1 is paired with the moon button being selected, the same pairing that
        // onViewClicked uses.
        lineTaskMap.setMapType(1);
        tvMoonMap.setSelected(true);
        tvPlaneMap.setSelected(false);
        // 去除默认变焦控件
        lineTaskMap.setBuiltInZoomControls(false);
        mMapController = lineTaskMap.getController();
        // The default centre comes from the floats stored in SPUtils under the keys lat and lon,
        // scaled by 1E6 like the parsed points.
        GeoPoint gp = new GeoPoint((int) (SPUtils.getInstance().getFloat("lat") * 1E6), (int) (SPUtils.getInstance().getFloat("lon") * 1E6));
        mMapController.setCenter(gp);
        mMapController.setZoom(12);


    }

    /**
     * 点击地图标注
     */
    @Override
    public boolean onMarkerClick(MarkerOverlay overlay) {
        // The title is the type as set in addPolygon, for example "2" for a missed line, which
        // LineDetailsActivity matches against "0" to "3".
        String type = overlay.getTitle();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        // The bundle carries the type under the key "type", which is the key LineDetailsActivity
        // reads with getStringExtra.
        ActivityUtils.startActivity(LineDetailsActivity.class, bundle);
        return false;
    }

    @Override
    protected void onDestroy() {
        LogUtils.e("onDestroy");
        super.onDestroy();
    }

    @OnClick({R.id.tv_moon_map, R.id.tv_plane_map})
    public void onViewClicked(View view) {
        // Both buttons share this handler. Each case sets the map type and flips the two selected
        // states, so exactly one button appears selected.
        switch (view.getId()) {
            case R.id.tv_moon_map:
                lineTaskMap.setMapType(1);
                tvMoonMap.setSelected(true);
                tvPlaneMap.setSelected(false);
                break;
            case R.id.tv_plane_map:
                lineTaskMap.setMapType(-1);
                tvMoonMap.setSelected(false);
                tvPlaneMap.setSelected(true);
                break;
        }
    }


}
