// Stand-in for the Tianditu map SDK's PlaneOption: stroke colour and width of a PolygonOverlay.
package com.tianditu.android.maps.renderoption;

public class PlaneOption {

    private int mStrokeColor = 0xFF000000;
    private float mStrokeWidth = 1;

    public PlaneOption() {
    }

    public void setStrokeColor(int color) {
        mStrokeColor = color;
    }

    public void setStrokeWidth(float width) {
        mStrokeWidth = width;
    }

    public int getStrokeColor() {
        return mStrokeColor;
    }

    public float getStrokeWidth() {
        return mStrokeWidth;
    }
}
