/*
 * A serializable value object for one touch on an ad: the down and up coordinates and the touched
 * view's width and height, set and read field by field with no checks.
 */
package com.torvalia.adsdk.lib.model;

/**
 * Where an ad was touched: the down and up points, in view pixels, with the view size.
 */
public class TIndex implements java.io.Serializable {
    /**
     * Coordinates are floats, matching touch events; a field never set stays 0.
     */
    private float downX;
    private float downY;
    private float upX;
    private float upY;
    /**
     * The size stays 0 until set, so an unset size reads the same as a zero one.
     */
    private int width;
    private int height;

    public float getDownX() {
        return downX;
    }

    public void setDownX(float downX) {
        this.downX = downX;
    }

    public float getDownY() {
        return downY;
    }

    public void setDownY(float downY) {
        this.downY = downY;
    }

    public float getUpX() {
        return upX;
    }

    public void setUpX(float upX) {
        this.upX = upX;
    }

    public float getUpY() {
        return upY;
    }

    public void setUpY(float upY) {
        this.upY = upY;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
