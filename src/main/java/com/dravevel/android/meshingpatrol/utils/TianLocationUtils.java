/*
 * Keeps one shared object that turns a single location fix from the Tianditu my-location overlay
 * into a stored address and city in SPUtils preferences. init must run before startLocation or
 * stopLocation, because both go through the overlay it creates. When the overlay reports a fix, it
 * stops further updates, starts an SDK reverse geocode whose answer reaches onGeoDecodeResult and
 * any LocationCallBack, and also sends a geocode HTTP request whose answer may trigger a position
 * upload. Both paths write the same "city" and "address" keys, so whichever answer arrives last
 * decides what is stored.
 */
package com.dravevel.android.meshingpatrol.utils;

import android.content.Context;
import android.location.Location;

import com.dravevel.android.meshingpatrol.event.entity.AddressEntity;
import com.dravevel.android.meshingpatrol.http.RetrofitHelper;
import com.example.tomasyb.baselib.net.common.DefaultObserver;
import com.example.tomasyb.baselib.net.entity.BaseResponse;
import com.example.tomasyb.baselib.util.LogUtils;
import com.example.tomasyb.baselib.util.ObjectUtils;
import com.example.tomasyb.baselib.util.SPUtils;
import com.google.gson.Gson;
import com.tianditu.android.maps.GeoPoint;
import com.tianditu.android.maps.MapView;
import com.tianditu.android.maps.MyLocationOverlay;
import com.tianditu.android.maps.TGeoAddress;
import com.tianditu.android.maps.TGeoDecode;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 天地图地图
 * 单例模式
 */

public class TianLocationUtils implements TGeoDecode.OnGeoResultListener {

    /**
     * Replaced on every init; searchGeoDecode moves this view's map to the fix it geocodes.
     */
    public MapView mMapView;
    /**
     * Created lazily by getInstance; the empty private constructor leaves every other field null
     * until init runs.
     */
    private static TianLocationUtils instance;
    private MyLocationOverlay mMyLocation;
    private Context context;
    private TGeoDecode mGeoDecode;
    /**
     * Set only by the one-argument startLocation and never cleared, so a later startLocation()
     * without a callback still notifies the last one registered.
     */
    LocationCallBack callBack;

    private TianLocationUtils() {

    }


    /**
     * The outer check skips the lock once the object exists, and the inner check keeps two threads
     * that both saw null from creating two objects.
     */
    public static TianLocationUtils getInstance() {
        if (instance == null) {
            synchronized (TianLocationUtils.class) {
                if (instance == null) {
                    instance = new TianLocationUtils();
                }
            }
        }
        return instance;
    }

    /**
     * Each call builds a new MapView and overlay, replacing the previous ones, whose location
     * updates are stopped. Returns the singleton so calls can be chained.
     */
    public TianLocationUtils init(Context c) {
        // Stops the old overlay first, so its updates don't keep arriving after it has been
        // replaced.
        if (mMyLocation != null) {
            mMyLocation.disableMyLocation();
        }
        context = c;
        mMapView = new MapView(context, "");
        mMyLocation = new MyOverlay(c, mMapView);
        return getInstance();
    }

    /**
     * Returns null until init has run, so startLocation and stopLocation throw a
     * NullPointerException if called first.
     */
    MyLocationOverlay getOverlay() {
        return mMyLocation;
    }

    public void startLocation() {
        getOverlay().enableMyLocation();
    }

    public void startLocation(LocationCallBack callBack) {
        this.callBack = callBack;
        getOverlay().enableMyLocation();
    }

    /**
     * Gets the SDK's full address name, and only when the reverse geocode reports status 0.
     */
    public interface LocationCallBack {
        void Location(String address);
    }

    public void stopLocation() {
        getOverlay().disableMyLocation();
    }

    /**
     * Overlay that handles one fix: it geocodes the fix, saves the coordinates and requests the
     * address over HTTP.
     */
    class MyOverlay extends MyLocationOverlay {

        public MyOverlay(Context context, MapView mapView) {
            super(context, mMapView);
        }

        @Override
        public void onLocationChanged(Location location) {
            // A null fix is ignored and location updates stay on.
            if (location == null) {
                return;
            }
            // The base overlay handles the fix before its current position is read for the reverse
            // geocode on the next line.
            super.onLocationChanged(location);
            searchGeoDecode(getOverlay().getMyLocation());
            // Stored as float, which keeps about 7 significant digits, so 30.123456789 is saved as
            // roughly 30.123457.
            SPUtils.getInstance().put("lat", (float) location.getLatitude());
            SPUtils.getInstance().put("lon", (float) location.getLongitude());
            Map<String, String> urlParam = new HashMap<String, String>();
            urlParam.put("lon", location.getLongitude() + "");
            urlParam.put("lat", location.getLatitude() + "");
            urlParam.put("ver", "1");
            // Updates are turned off after the first fix handled here, so a new startLocation call
            // is needed for another address.
            stopLocation();
            RetrofitHelper.getApiServiceWeather().getTianAddress("geocode", urlParam.toString(), "YOUR_TIANDITU_KEY").enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    try {
                        if (response != null) {
                            if (response.body() != null) {
                                // Reading the body can throw IOException, which is caught below,
                                // and nothing is stored in that case.
                                String body = response.body().string();
                                Gson gson = new Gson();
                                LogUtils.e(body);
                                AddressEntity addressEntity = gson.fromJson(body, AddressEntity.class);
                                if (ObjectUtils.isNotEmpty(addressEntity)) {
                                    if (ObjectUtils.isNotEmpty(addressEntity.getStatus())) {
                                        // Only a "0" status is used; any other status leaves all
                                        // stored values as they were.
                                        if (addressEntity.getStatus().equals("0")) {
                                            SPUtils.getInstance().put("address", addressEntity.getResult().getFormatted_address());
                                            SPUtils.getInstance().put("lastlat", addressEntity.getResult().getLocation().getLat() + "");
                                            SPUtils.getInstance().put("lastlng", addressEntity.getResult().getLocation().getLon() + "");
                                            SPUtils.getInstance().put("city", addressEntity.getResult().getAddressComponent().getCity());
                                            // The upload runs only when "commit" is stored as 1 or
                                            // 2; any other value only updates the address,
                                            // coordinates and city.
                                            if (SPUtils.getInstance().getInt("commit")==1||SPUtils.getInstance().getInt("commit")==2) {
                                                uploadPosition(addressEntity.getResult().getLocation().getLat() + "", addressEntity.getResult().getLocation().getLon() + "", addressEntity.getResult().getFormatted_address());
                                                // Saved as soon as the upload request is made, not
                                                // when the server confirms it.
                                                SPUtils.getInstance().put("uploadLat", addressEntity.getResult().getLocation().getLat() + "");
                                                SPUtils.getInstance().put("uploadLng", addressEntity.getResult().getLocation().getLon() + "");
                                            }

                                        }
                                    }
                                }

                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    LogUtils.e(t.toString());
                }
            });

        }

        /**
         * 计算两点之间真实距离
         *
         * @param lat1
         * @param lng1
         * @param lat2
         * @param lng2
         * @return
         */
        public double getDistance(double lat1, double lng1, double lat2, double lng2) {
            // distanceBetween writes the distance in meters to results[0], so a one-element array
            // is enough.
            float[] results = new float[1];
            Location.distanceBetween(lat1, lng1, lat2, lng2, results);
            return results[0];
        }

        /**
         * 上传位置
         *
         * @param lat
         * @param lng
         * @param address
         */
        public void uploadPosition(String lat, String lng, String address) {
            // getInt defaults to 1 when the key is missing; 1 stays 1 and any other value is sent
            // as 2, so a stored 2 gives 2.
            int commit = SPUtils.getInstance().getInt("commit", 1) == 1 ? 1 : 2;
            // Runs on the io scheduler and handles the result on the main thread; only a success
            // is logged here.
            RetrofitHelper.getApiService().savePpMessage(SPUtils.getInstance().getString("name"), lng, lat, DateUtil.getNowDateTime(), address, commit)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DefaultObserver() {
                        @Override
                        public void onSuccess(BaseResponse t) {
                            LogUtils.e("位置上传---" + t.toString());
                        }
                    });
        }
    }

    /**
     * Centers the map on the point at zoom level 11, then reuses one decoder whose results come
     * back to onGeoDecodeResult.
     */
    private void searchGeoDecode(GeoPoint geoPoint) {
        mMapView.getController().setMapBound(geoPoint, 11);
        if (mGeoDecode == null) {
            mGeoDecode = new TGeoDecode(this);
        }
        mGeoDecode.search(geoPoint);
    }

    @Override
    public void onGeoDecodeResult(TGeoAddress decodeAddress, int status) {
        LogUtils.e("-------------------" + status);
        // A non-zero status leaves the stored values and the callback untouched.
        if (status != 0) {
            return;
        }
        String city = decodeAddress.getCity();
        String address = decodeAddress.getFullName();
        SPUtils.getInstance().put("city", city);
        SPUtils.getInstance().put("address", address);
        // The callback runs only after a startLocation call has registered one.
        if (ObjectUtils.isNotEmpty(callBack)) {
            callBack.Location(address);
        }
    }
}
