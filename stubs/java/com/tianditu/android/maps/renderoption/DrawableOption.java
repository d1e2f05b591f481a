// Stand-in for the Tianditu map SDK's DrawableOption: where a drawable sits on its point (anchor as fractions of its size).
package com.tianditu.android.maps.renderoption;

public class DrawableOption {

    private float mAnchorX = 0.5F;
    private float mAnchorY = 0.5F;

    public DrawableOption() {
    }

    public void setAnchor(float x, float y) {
        mAnchorX = x;
        mAnchorY = y;
    }

    public float getAnchorX() {
        return mAnchorX;
    }

    public float getAnchorY() {
        return mAnchorY;
    }
}
