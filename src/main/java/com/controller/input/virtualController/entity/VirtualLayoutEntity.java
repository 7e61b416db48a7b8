package com.controller.input.virtualController.entity;

/**
 * Where a pad element sits, in layout units (scaled to the screen on load): its box, its text size
 * and the size level that the edit dialog set.
 */
public class VirtualLayoutEntity {
    public int width;
    public int height;
    public int left;
    public int top;
    public int right;
    public int bottom;
    public int fontSize;
    public int level;

    @Override
    public String toString() {
        return "VirtualLayoutEntity{" +
                "width=" + width +
                ", height=" + height +
                ", left=" + left +
                ", top=" + top +
                ", right=" + right +
                ", bottom=" + bottom +
                ", fontSize=" + fontSize +
                ", level=" + level +
                '}';
    }
}
