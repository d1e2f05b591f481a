// Stand-in for the Tianditu map SDK's map renderer: draws on the MapView's canvas (Web Mercator around the controller's centre).
package com.tianditu.android.maps;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.tianditu.android.maps.renderoption.DrawableOption;
import com.tianditu.android.maps.renderoption.PlaneOption;

import java.util.List;

import javax.microedition.khronos.opengles.GL10;

public class MapViewRender {

    private final MapView mMapView;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set by the MapView while it draws its overlays.
     */
    Canvas mCanvas;

    MapViewRender(MapView mapView) {
        mMapView = mapView;
    }

    /**
     * Draws the drawable at the point, placed by the option's anchor; nothing when the point is null.
     */
    public void drawDrawable(GL10 gl, DrawableOption option, Drawable drawable, GeoPoint point) {
        if (mCanvas == null || point == null || drawable == null) {
            return;
        }
        drawable.setBounds(getDrawableBounds(option, drawable, point));
        drawable.draw(mCanvas);
    }

    /**
     * Where drawDrawable puts the drawable for the point, in view pixels.
     */
    public Rect getDrawableBounds(DrawableOption option, Drawable drawable, GeoPoint point) {
        Point p = toPixels(point);
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 48;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 48;
        int left = p.x - (int) (w * option.getAnchorX());
        int top = p.y - (int) (h * option.getAnchorY());
        return new Rect(left, top, left + w, top + h);
    }

    /**
     * Outline through the points in order, closed back to the first (used by PolygonOverlay).
     */
    public void drawPolygon(GL10 gl, PlaneOption option, List<GeoPoint> points) {
        if (mCanvas == null || points == null || points.isEmpty()) {
            return;
        }
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            Point p = toPixels(points.get(i));
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        path.close();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(option.getStrokeColor());
        mPaint.setStrokeWidth(option.getStrokeWidth());
        mCanvas.drawPath(path, mPaint);
    }

    /**
     * The device position as a blue dot with a white ring (used by MyLocationOverlay).
     */
    void drawLocation(GeoPoint point) {
        if (mCanvas == null || point == null) {
            return;
        }
        Point p = toPixels(point);
        float density = mMapView.getResources().getDisplayMetrics().density;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        mCanvas.drawCircle(p.x, p.y, 8 * density, mPaint);
        mPaint.setColor(0xFF2F7BEF);
        mCanvas.drawCircle(p.x, p.y, 6 * density, mPaint);
    }

    /**
     * The view pixel of a point at the current centre and zoom.
     */
    public Point toPixels(GeoPoint point) {
        double size = worldSize();
        GeoPoint center = mMapView.getController().mCenter;
        double x = (worldX(point) - worldX(center)) * size + mMapView.getWidth() / 2.0;
        double y = (worldY(point) - worldY(center)) * size + mMapView.getHeight() / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    GeoPoint fromPixels(float px, float py) {
        double size = worldSize();
        GeoPoint center = mMapView.getController().mCenter;
        double x = worldX(center) + (px - mMapView.getWidth() / 2.0) / size;
        double y = worldY(center) + (py - mMapView.getHeight() / 2.0) / size;
        double lon = x * 360.0 - 180.0;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y))));
        return new GeoPoint((int) Math.round(lat * 1E6), (int) Math.round(lon * 1E6));
    }

    /**
     * Width of the whole world in pixels at the current zoom (256 dp at zoom 0).
     */
    private double worldSize() {
        return 256.0 * Math.pow(2, mMapView.getController().mZoom) * mMapView.getResources().getDisplayMetrics().density;
    }

    private static double worldX(GeoPoint point) {
        return (point.getLongitudeE6() / 1E6 + 180.0) / 360.0;
    }

    private static double worldY(GeoPoint point) {
        double lat = Math.toRadians(point.getLatitudeE6() / 1E6);
        return (1 - Math.log(Math.tan(lat) + 1 / Math.cos(lat)) / Math.PI) / 2;
    }
}
