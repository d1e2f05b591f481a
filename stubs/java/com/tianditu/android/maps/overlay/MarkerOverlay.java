// Stand-in for the Tianditu map SDK's MarkerOverlay: an icon standing on a point, with a title, reporting taps on the icon to its click listener.
package com.tianditu.android.maps.overlay;

import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.tianditu.android.maps.GeoPoint;
import com.tianditu.android.maps.MapView;
import com.tianditu.android.maps.Overlay;
import com.tianditu.android.maps.renderoption.DrawableOption;

import javax.microedition.khronos.opengles.GL10;

public class MarkerOverlay extends Overlay {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(MarkerOverlay marker);
    }

    private final DrawableOption mOption = new DrawableOption();
    private GeoPoint mPosition;
    private Drawable mIcon;
    private String mTitle;
    private OnMarkerClickListener mClickListener;

    public MarkerOverlay() {
        // The icon's bottom centre stands on the point.
        mOption.setAnchor(0.5F, 1.0F);
    }

    public void setPosition(GeoPoint position) {
        mPosition = position;
    }

    public void setIcon(Drawable icon) {
        mIcon = icon;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setClickListener(OnMarkerClickListener listener) {
        mClickListener = listener;
    }

    @Override
    public void draw(GL10 gl, MapView mapView, boolean shadow) {
        mapView.getMapViewRender().drawDrawable(gl, mOption, mIcon, mPosition);
    }

    /**
     * A tap on the icon goes to the click listener, whose answer decides whether the tap stops here.
     */
    @Override
    public boolean onTap(GeoPoint point, MapView mapView) {
        if (mClickListener == null || mPosition == null || mIcon == null) {
            return false;
        }
        Point tap = mapView.getMapViewRender().toPixels(point);
        if (mapView.getMapViewRender().getDrawableBounds(mOption, mIcon, mPosition).contains(tap.x, tap.y)) {
            return mClickListener.onMarkerClick(this);
        }
        return false;
    }
}
