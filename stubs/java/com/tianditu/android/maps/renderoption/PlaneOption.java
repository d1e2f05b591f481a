// Stand-in for the Tianditu map SDK's PlaneOption: stroke colour and width of a PolygonOverlay.
package com.tianditu.android.maps.renderoption;

import android.graphics.Color;

public class PlaneOption {

    private int mStrokeColor = Color.BLACK;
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
