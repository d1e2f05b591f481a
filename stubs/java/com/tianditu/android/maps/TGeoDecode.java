// Stand-in for the Tianditu map SDK's TGeoDecode: reverse geocoding through the geocoder the app already calls, answered on the main thread.
package com.tianditu.android.maps;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class TGeoDecode {

    private static final String GEOCODER = "http://api.tianditu.gov.cn/geocoder";

    public interface OnGeoResultListener {
        /**
         * status 0 means success; address is null otherwise.
         */
        void onGeoDecodeResult(TGeoAddress address, int status);
    }

    private final OnGeoResultListener mListener;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public TGeoDecode(OnGeoResultListener listener) {
        mListener = listener;
    }

    /**
     * Asks the geocoder for the address of the point on a worker thread; a null point is answered
     * with a failure status.
     */
    public void search(final GeoPoint point) {
        if (point == null) {
            deliver(null, -1);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                TGeoAddress address = null;
                int status;
                try {
                    JSONObject body = new JSONObject(fetch(point));
                    status = Integer.parseInt(body.optString("status", "-1"));
                    if (status == 0) {
                        JSONObject result = body.getJSONObject("result");
                        JSONObject component = result.optJSONObject("addressComponent");
                        String fullName = result.optString("formatted_address", "");
                        String city = component == null ? "" : component.optString("city", "");
                        String near = component == null ? "" : component.optString("address", "");
                        address = new TGeoAddress(city, fullName, near.length() > 0 ? near : fullName);
                    }
                } catch (Exception e) {
                    status = -1;
                }
                deliver(address, status);
            }
        }, "TGeoDecode").start();
    }

    private String fetch(GeoPoint point) throws Exception {
        String postStr = "{\"lon\":" + point.getLongitudeE6() / 1E6 + ",\"lat\":" + point.getLatitudeE6() / 1E6 + ",\"ver\":1}";
        URL url = new URL(GEOCODER + "?type=geocode&postStr=" + URLEncoder.encode(postStr, "UTF-8"));
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private void deliver(final TGeoAddress address, final int status) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onGeoDecodeResult(address, status);
            }
        });
    }
}
