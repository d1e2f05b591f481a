/*
 * Lets the user pick an event location on a Tianditu map and returns its address and coordinates
 * to the calling screen. During setup, the map is centred on the device's current fix when one is
 * available, and those coordinates are cached in SPUtils and reverse-geocoded. Without a fix, the
 * map is centred on the coordinates last cached in SPUtils. Tapping the map through MyOverlay
 * moves the marker, updates the lat/lng strings and starts a reverse geocode that fills the
 * address label. The header's menu button then returns the label, lat and lon as the activity
 * result. The isMyLocation flag is shared between setup, the tap handler and the geocode listener,
 * and decides whether a geocode result is also saved as the cached address and city.
 */
package com.dravevel.android.meshingpatrol.event;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dravevel.android.meshingpatrol.R;
import com.dravevel.android.meshingpatrol.event.entity.AddressEntity;
import com.dravevel.android.meshingpatrol.http.RetrofitHelper;
import com.example.tomasyb.baselib.base.BaseActivity;
import com.example.tomasyb.baselib.util.LogUtils;
import com.example.tomasyb.baselib.util.ObjectUtils;
import com.example.tomasyb.baselib.util.SPUtils;
import com.example.tomasyb.baselib.widget.HeadView;
import com.google.gson.Gson;
import com.tianditu.android.maps.GeoPoint;
import com.tianditu.android.maps.MapView;
import com.tianditu.android.maps.MyLocationOverlay;
import com.tianditu.android.maps.Overlay;
import com.tianditu.android.maps.TGeoAddress;
import com.tianditu.android.maps.TGeoDecode;
import com.tianditu.android.maps.renderoption.DrawableOption;

import java.io.IOException;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class AddressChooseActivity extends BaseActivity {


    @BindView(R.id.address_choose_head)
    HeadView addressChooseHead;
    @BindView(R.id.address_choose_name)
    TextView addressChooseName;
    @BindView(R.id.address_choose_map)
    MapView addressChooseMap;
    @BindView(R.id.tv_moon_map)
    TextView tvMoonMap;
    @BindView(R.id.tv_plane_map)
    TextView tvPlaneMap;

    /**
     * True only while the displayed point is the device's own fix; onTap clears it so later
     * geocode results stay out of the SPUtils cache.
     */
    boolean isMyLocation = false;
    MyOverlay mOverlay;
    /**
     * Decimal-degree strings that are read back when the result intent is built; setup, onTap and
     * getAddress each overwrite them.
     */
    String lat, lng;

    @Override
    public void initView() {
        addressChooseHead.setTitle("事件发生地");
        addressChooseHead.setMenuText("完成");
        addressChooseHead.setMenuVisible(true);
        addressChooseHead.setMemuTextColor(getResources().getColor(R.color.b_main_white));
        addressChooseHead.setMenuListener(new HeadView.OnMenuListener() {
            @Override
            public void onClickMenu(View view) {
                LogUtils.e("点击完成");
                Intent intent = new Intent();
                // The label is trimmed; if nothing is left, the fixed default label is returned
                // instead of an empty address.
                intent.putExtra("address", ObjectUtils.isNotEmpty(addressChooseName.getText().toString().trim()) ? addressChooseName.getText().toString().trim() : "事件发生地");
                // The extras use the keys "lat" and "lon", so the caller must read those names
                // even though the field is lng.
                intent.putExtra("lat", lat);
                intent.putExtra("lon", lng);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        addressChooseMap.setBuiltInZoomControls(true);
        addressChooseMap.setMapType(1);
        tvMoonMap.setSelected(true);
        tvPlaneMap.setSelected(false);
        MyLocationOverlay myLocationOverlay = new MyLocationOverlay(this, addressChooseMap);
        myLocationOverlay.enableMyLocation();
        // A fix counts as present only when getMyLocation returns a non-empty value; otherwise the
        // cached-coordinate branch runs.
        if (ObjectUtils.isNotEmpty(myLocationOverlay.getMyLocation())) {
            addressChooseMap.getController().setCenter(myLocationOverlay.getMyLocation());
            addressChooseMap.addOverlay(myLocationOverlay);
            isMyLocation = true;
            // GeoPoint stores microdegrees, so dividing by 1E6 gives degrees; for example,
            // 30123456 becomes "30.123456".
            lng = myLocationOverlay.getMyLocation().getLongitudeE6()/1E6+"";
            lat = myLocationOverlay.getMyLocation().getLatitudeE6()/1E6+"";
            // The fix is cached as floats so that a later visit without a fix can still centre the
            // map here.
            SPUtils.getInstance().put("lat", (float) (myLocationOverlay.getMyLocation().getLatitudeE6() / 1E6));
            SPUtils.getInstance().put("lon", (float) (myLocationOverlay.getMyLocation().getLongitudeE6() / 1E6));
            // The cached address is shown right away and is replaced once the asynchronous geocode
            // below reports back.
            addressChooseName.setText(ObjectUtils.isNotEmpty(SPUtils.getInstance().getString("address")) ? SPUtils.getInstance().getString("address") : "事件发生地");
            geoDecode.search(myLocationOverlay.getMyLocation());

        } else {
            lng = SPUtils.getInstance().getFloat("lon") + "";
            lat = SPUtils.getInstance().getFloat("lat") + "";
            // The cached degrees are converted back to microdegrees and truncated to int; for
            // example, 30.5f becomes 30500000.
            GeoPoint geoPoint = new GeoPoint((int) (SPUtils.getInstance().getFloat("lat") * 1E6), (int) (SPUtils.getInstance().getFloat("lon") * 1E6));
            addressChooseMap.getController().setCenter(geoPoint);

            addressChooseMap.addOverlay(myLocationOverlay);
            addressChooseName.setText(ObjectUtils.isNotEmpty(SPUtils.getInstance().getString("address")) ? SPUtils.getInstance().getString("address") : "事件发生地");

        }
        addressChooseMap.getController().setZoom(12);
        mOverlay = new MyOverlay();
        // The tap overlay is added after the location overlay; its marker point stays null until
        // the first tap.
        addressChooseMap.addOverlay(mOverlay);
    }

    @Override
    public void initPresenter() {

    }

    /**
     * This is built as a field initializer, so it already exists when initView and onTap call
     * search on it.
     */
    TGeoDecode geoDecode = new TGeoDecode(new TGeoDecode.OnGeoResultListener() {

        @Override
        public void onGeoDecodeResult(TGeoAddress address, int resultCode) {
            // A resultCode of 0 is treated as success; any other code falls through to the
            // fallback labels below.
            if (resultCode == 0) {
                // Only a result for the device's own fix updates the cached address and city used
                // by later visits.
                if (isMyLocation) {
                    SPUtils.getInstance().put("address", address.getAddress());
                    SPUtils.getInstance().put("city", address.getCity());
                    addressChooseName.setText(address.getAddress());
                } else {
                    addressChooseName.setText(address.getAddress());


                }

            } else {
                // On failure, the device's own location falls back to the cached address, while a
                // tapped point gets the default label.
                if (isMyLocation) {
                    addressChooseName.setText(ObjectUtils.isNotEmpty(SPUtils.getInstance().getString("address")) ? SPUtils.getInstance().getString("address") : "事件发生地");

                } else {
                    addressChooseName.setText("事件发生地");

                }

            }
        }
    });

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_choose;
    }

    /**
     * The two text views act as a toggle: each click sets the map type and leaves exactly one of
     * them selected.
     */
    @OnClick({R.id.tv_moon_map, R.id.tv_plane_map})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_moon_map:
                addressChooseMap.setMapType(1);
                tvMoonMap.setSelected(true);
                tvPlaneMap.setSelected(false);
                break;
            case R.id.tv_plane_map:
                addressChooseMap.setMapType(-1);
                tvMoonMap.setSelected(false);
                tvPlaneMap.setSelected(true);
                break;
        }
    }

    /**
     * Draws a single marker at the last tapped point and turns each tap into a new candidate
     * location.
     */
    public class MyOverlay extends Overlay {
        private Drawable mDrawable = null;
        private DrawableOption mOption = null;
        private GeoPoint mGeoPoint = null;

        public MyOverlay() {
            mDrawable = getResources().getDrawable(R.drawable.poiresult);
            mOption = new DrawableOption();
            // The anchor (0.5, 1.0) puts the bottom-centre of the drawable on the point, so the
            // pin's tip marks the location.
            mOption.setAnchor(0.5F, 1.0F);
        }

        /**
         * Marks the tapped point as the event location and resolves its address.
         */
        @Override
        public boolean onTap(GeoPoint geoPoint, com.tianditu.android.maps.MapView mv) {
            mGeoPoint = geoPoint;
            // Clearing the flag stops the geocode listener from overwriting the cached address
            // with a tapped point.
            isMyLocation = false;
            lng = geoPoint.getLongitudeE6() / 1E6 + "";
            lat = geoPoint.getLatitudeE6() / 1E6 + "";
            geoDecode.search(geoPoint);
            // Returning true marks the tap as consumed by this overlay.
            return true;
        }

        @Override
        public boolean onKeyUp(int keyCode, KeyEvent event, MapView mapView) {
            return super.onKeyUp(keyCode, event, mapView);
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event, MapView mapView) {
            return super.onKeyDown(keyCode, event, mapView);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event, MapView mapView) {
            return super.onTouchEvent(event, mapView);
        }

        @Override
        public boolean onLongPress(GeoPoint geoPoint, MapView mapView) {
            return super.onLongPress(geoPoint, mapView);
        }

        @Override
        public boolean isVisible() {
            return super.isVisible();
        }

        @Override
        public void setVisible(boolean visible) {
            super.setVisible(visible);
        }

        @Override
        public void draw(GL10 gl, com.tianditu.android.maps.MapView mv, boolean shadow) {
            // The shadow pass is skipped, so the marker is drawn only once per frame.
            if (shadow)
                return;
            mv.getMapViewRender().drawDrawable(gl, mOption, mDrawable, mGeoPoint);
        }
    }

    //接口获取经纬度对应地址
    public void getAddress(GeoPoint pt, int state) {
        // Both the request parameters and the lat/lng fields are taken from pt, so the returned
        // result follows the queried point.
        HashMap<String, String> data = new HashMap<>();
        lng = pt.getLongitudeE6() / 1E6 + "";
        lat = pt.getLatitudeE6() / 1E6 + "";
        data.put("lon", pt.getLongitudeE6() / 1E6 + "");
        data.put("lat", pt.getLatitudeE6() / 1E6 + "");
        data.put("ver", "1");
        // The request is enqueued, so this method returns at once and the label changes only when
        // the callback runs.
        RetrofitHelper.getApiServiceWeather().getTianAddress("geocode", data.toString(), "YOUR_TIANDITU_KEY")
                .enqueue(new retrofit2.Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        LogUtils.e(response.toString());
                        if (response.code() == 200) {
                            try {
                                String result = response.body().string();
                                AddressEntity addressEntity = new Gson().fromJson(result, AddressEntity.class);
                                // The response counts as usable only when the parsed entity has a
                                // status of "0".
                                if (ObjectUtils.isNotEmpty(addressEntity) && ObjectUtils.isNotEmpty(addressEntity.getStatus()) && addressEntity.getStatus().equals("0")) {
                                    // The label is checked because unbind sets this field to null,
                                    // and a response may arrive after the screen is gone.
                                    if (ObjectUtils.isNotEmpty(addressChooseName)) {
                                        if (ObjectUtils.isNotEmpty(addressEntity.getResult().getFormatted_address())) {
                                            addressChooseName.setText("" + addressEntity.getResult().getFormatted_address());

                                        } else {
                                            addressChooseName.setText("事件发生地");

                                        }
                                    }
                                    // When state is 1, the address, city and server-returned
                                    // coordinates are also cached, and these then seed initView's
                                    // no-fix branch.
                                    if (state == 1) {
                                        SPUtils.getInstance().put("address", addressEntity.getResult().getFormatted_address());
                                        SPUtils.getInstance().put("city", addressEntity.getResult().getAddressComponent().getCity());
                                        SPUtils.getInstance().put("lat", (float) addressEntity.getResult().getLocation().getLat());
                                        SPUtils.getInstance().put("lon", (float) addressEntity.getResult().getLocation().getLon());
                                    }

                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // A network failure is only logged, so the label keeps its previous text.
                        LogUtils.e(t.toString());
                    }
                });
    }
}
