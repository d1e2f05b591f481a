// Stand-in for the Tianditu map SDK's MapController: centre and zoom level of one MapView.
package com.tianditu.android.maps;

public class MapController {

    private final MapView mMapView;
    GeoPoint mCenter = new GeoPoint(0, 0);
    int mZoom = 12;

    MapController(MapView mapView) {
        mMapView = mapView;
    }

    public void setCenter(GeoPoint point) {
        mCenter = point;
        mMapView.postInvalidate();
    }

    public void setZoom(int zoom) {
        mZoom = zoom;
        mMapView.postInvalidate();
    }

    /**
     * Centres on the point (kept as it is when the point is null) at the given zoom.
     */
    public void setMapBound(GeoPoint point, int zoom) {
        if (point != null) {
            mCenter = point;
        }
        setZoom(zoom);
    }
}
