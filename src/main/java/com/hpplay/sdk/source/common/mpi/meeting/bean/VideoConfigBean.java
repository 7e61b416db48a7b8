/*
 * Holds video encoding settings: a resolution index, frame rate, bitrate and stream count. The
 * defaults are 180p, 30 fps, bitrate 0 and one stream.
 */
package com.hpplay.sdk.source.common.mpi.meeting.bean;

import java.io.Serializable;

public class VideoConfigBean implements Serializable {
    /**
     * 分辨率-180p
     */
    public static final int RESOLUTION_TYPE_180P = 0;
    /**
     * The resolution indices rise in step with resolution, from 0 for 180p up to 5 for 1080p.
     */
    public static final int RESOLUTION_TYPE_270P = 1;
    public static final int RESOLUTION_TYPE_360P = 2;
    public static final int RESOLUTION_TYPE_540P = 3;
    public static final int RESOLUTION_TYPE_720P = 4;
    public static final int RESOLUTION_TYPE_1080P = 5;

    /**
     * 分辨率: 0-180p, 1-270p, 2-360p, 3-540p, 4-720p, 5-1080p
     */
    public int resolutionType = RESOLUTION_TYPE_180P;

    /**
     * 帧率
     */
    public int fps = 30;

    /**
     * 视频码率
     */
    public int bitrate;

    /**
     * 设置视频流数量
     */
    public int streamType = 1;


    @Override
    public String toString() {
        // Prints the numeric resolution index, not its label.
        return "VideoConfigBean{" +
                "resolutionType=" + resolutionType +
                ", fps=" + fps +
                ", bitrate=" + bitrate +
                ", streamType=" + streamType +
                '}';
    }
}
