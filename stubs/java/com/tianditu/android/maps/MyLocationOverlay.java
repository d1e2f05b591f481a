// Stand-in for the Tianditu map SDK's MyLocationOverlay: fixes from Android's LocationManager, delivered on the main thread, drawn as a dot.
package com.tianditu.android.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import javax.microedition.khronos.opengles.GL10;

public class MyLocationOverlay extends Overlay {

    private final MapView mMapView;
    private final LocationManager mLocationManager;
    private Location mLocation;

    private final LocationListener mListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // The fix is kept by the base onLocationChanged, so getMyLocation() gives it only after that.
            MyLocationOverlay.this.onLocationChanged(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    public MyLocationOverlay(Context context, MapView mapView) {
        mMapView = mapView;
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Takes the newest last-known fix of the enabled providers and asks them for updates on the
     * main thread. False when no provider could be asked (none enabled, or no location permission).
     */
    public boolean enableMyLocation() {
        boolean requested = false;
        try {
            for (String provider : mLocationManager.getProviders(true)) {
                if (LocationManager.PASSIVE_PROVIDER.equals(provider)) {
                    continue;
                }
                Location last = mLocationManager.getLastKnownLocation(provider);
                if (last != null && (mLocation == null || last.getTime() > mLocation.getTime())) {
                    mLocation = last;
                }
                mLocationManager.requestLocationUpdates(provider, 1000, 0, mListener, Looper.getMainLooper());
                requested = true;
            }
        } catch (SecurityException e) {
            return false;
        }
        return requested;
    }

    public void disableMyLocation() {
        mLocationManager.removeUpdates(mListener);
    }

    /**
     * The latest fix, or null when there is none yet.
     */
    public GeoPoint getMyLocation() {
        if (mLocation == null) {
            return null;
        }
        return new GeoPoint((int) (mLocation.getLatitude() * 1E6), (int) (mLocation.getLongitude() * 1E6));
    }

    /**
     * Called on the main thread for each fix; the base keeps it and repaints the map.
     */
    public void onLocationChanged(Location location) {
        if (location != null) {
            mLocation = location;
        }
        mMapView.postInvalidate();
    }

    @Override
    public void draw(GL10 gl, MapView mapView, boolean shadow) {
        mapView.getMapViewRender().drawLocation(getMyLocation());
    }
}
