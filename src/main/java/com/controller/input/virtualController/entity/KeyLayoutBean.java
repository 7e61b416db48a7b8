/*
 * Size, left offset and text size of one key in a keyboard layout; the manager's conversion
 * applies a fixed 60 by 60 size instead.
 */
package com.controller.input.virtualController.entity;

public class KeyLayoutBean {
    public int width;
    public int height;
    public int left;
    public int textsize;
    @Override
    public String toString() {
        return "KeyLayoutBean{" +
                "width=" + width +
                ", height=" + height +
                ", left=" + left +
                ", textsize=" + textsize +
                '}';
    }
}
