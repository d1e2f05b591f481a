// Stand-in for the Tianditu map SDK's PolygonOverlay: an outline through its points, styled by a PlaneOption.
package com.tianditu.android.maps.overlay;

import com.tianditu.android.maps.GeoPoint;
import com.tianditu.android.maps.MapView;
import com.tianditu.android.maps.Overlay;
import com.tianditu.android.maps.renderoption.PlaneOption;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class PolygonOverlay extends Overlay {

    private PlaneOption mOption = new PlaneOption();
    private List<GeoPoint> mPoints = new ArrayList<>();

    public PolygonOverlay() {
    }

    public void setOption(PlaneOption option) {
        mOption = option;
    }

    public void setPoints(List<GeoPoint> points) {
        mPoints = points;
    }

    @Override
    public void draw(GL10 gl, MapView mapView, boolean shadow) {
        mapView.getMapViewRender().drawPolygon(gl, mOption, mPoints);
    }
}
