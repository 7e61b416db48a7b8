/*
 * Holds the width and height of a video stream as plain mutable ints.
 */
package com.tencent.tcr.sdk.api.data;

public class VideoStreamConfig {
    /**
     * 视频宽
     */
    public int width;

    /**
     * 视频高
     */
    public int height;

    public VideoStreamConfig(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
