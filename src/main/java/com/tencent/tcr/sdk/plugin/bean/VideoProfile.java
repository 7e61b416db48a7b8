/*
 * Plain holder for video capture settings with no JSON mapping. The constructor copies width,
 * height, fps, both bitrate bounds and the camera flag as given, without validation.
 */
package com.tencent.tcr.sdk.plugin.bean;

/**
 * 视频相关的 profile.
 */
public class VideoProfile {
    public int width;
    public int height;
    public int fps;
    public int minBitrate;
    public int maxBitrate;
    public boolean isFrontCamera;

    public VideoProfile(int width, int height, int fps, int minBitrate, int maxBitrate, boolean isFrontCamera) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.minBitrate = minBitrate;
        this.maxBitrate = maxBitrate;
        this.isFrontCamera = isFrontCamera;
    }
}
