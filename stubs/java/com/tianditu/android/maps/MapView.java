// Stand-in for the Tianditu map SDK's MapView: a plain drawing (no tiles) of the overlays it holds, centred and zoomed by its MapController, handing taps to them as GeoPoints.
package com.tianditu.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {

    private final MapController mController = new MapController(this);
    private final MapViewRender mRender = new MapViewRender(this);
    private final List<Overlay> mOverlays = new ArrayList<>();
    private int mMapType = 1;
    private boolean mBuiltInZoomControls;
    private float mDownX;
    private float mDownY;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The second argument is the SDK key; this stand-in needs none.
     */
    public MapView(Context context, String key) {
        super(context);
    }

    public MapController getController() {
        return mController;
    }

    public MapViewRender getMapViewRender() {
        return mRender;
    }

    /**
     * Kept only: this drawing shows no zoom buttons.
     */
    public void setBuiltInZoomControls(boolean on) {
        mBuiltInZoomControls = on;
    }

    /**
     * 1 and -1 are the two map styles the screens switch between; each has its own ground colour.
     */
    public void setMapType(int type) {
        mMapType = type;
        invalidate();
    }

    public void addOverlay(Overlay overlay) {
        mOverlays.add(overlay);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(mMapType == -1 ? 0xFFF2EFE9 : 0xFF3B4A3A);
        mRender.mCanvas = canvas;
        for (Overlay overlay : new ArrayList<>(mOverlays)) {
            if (overlay.isVisible()) {
                overlay.draw(null, this, false);
            }
        }
        mRender.mCanvas = null;
    }

    /**
     * A press released close to where it went down is a tap: the overlays get it, top one first,
     * until one returns true; then the map repaints.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
                if (Math.abs(event.getX() - mDownX) <= slop && Math.abs(event.getY() - mDownY) <= slop) {
                    GeoPoint point = mRender.fromPixels(event.getX(), event.getY());
                    for (int i = mOverlays.size() - 1; i >= 0; i--) {
                        if (mOverlays.get(i).isVisible() && mOverlays.get(i).onTap(point, this)) {
                            break;
                        }
                    }
                    invalidate();
                }
                return true;
            default:
                return true;
        }
    }
}
