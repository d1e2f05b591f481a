// Stand-in for the Tianditu map SDK's Overlay: something a MapView draws and hands taps to.
package com.tianditu.android.maps;

import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.khronos.opengles.GL10;

public class Overlay {

    private boolean mVisible = true;

    public Overlay() {
    }

    /**
     * Called with the geo position of a single tap; returning true stops the tap at this overlay.
     */
    public boolean onTap(GeoPoint point, MapView mapView) {
        return false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event, MapView mapView) {
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event, MapView mapView) {
        return false;
    }

    public boolean onTouchEvent(MotionEvent event, MapView mapView) {
        return false;
    }

    public boolean onLongPress(GeoPoint point, MapView mapView) {
        return false;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    /**
     * The MapView calls this while it draws; gl is null here, drawing goes through
     * mapView.getMapViewRender().
     */
    public void draw(GL10 gl, MapView mapView, boolean shadow) {
    }
}
