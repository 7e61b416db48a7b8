package com.hpplay.sdk.source.bean;

/**
 * The phone-side area, in pixels, that receiver touches are mapped into.
 */
public class SinkTouchEventArea {
    private final int width;
    private final int height;

    public SinkTouchEventArea(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
