package com.draletro.lpestimate.codec;

import com.draletro.lpestimate.VideoInfo;
import com.draletro.lpestimate.VideoLevel;

/**
 * Turns the estimators' video levels into the resolution and frame rate that the app shows.
 */
public class VideoLevelConverter {

    /** e.g. P720_60 gives "720p" and "60"; NOT_ALLOWED gives "NO" and "0"; null gives null. */
    public static VideoInfo toVideoInfo(VideoLevel level) {
        if (level == null) {
            return null;
        }
        VideoInfo info = new VideoInfo();
        if (level == VideoLevel.NOT_ALLOWED) {
            info.resolution = "NO";
            info.fps = "0";
            return info;
        }
        String[] parts = level.name().substring(1).split("_");
        info.resolution = parts[0] + "p";
        info.fps = parts[1];
        return info;
    }

    public static VideoEstimateResult convert(CodecEstimateResult result) {
        VideoEstimateResult out = new VideoEstimateResult();
        if (result == null) {
            return out;
        }
        for (CodecEstimateResult.Item item : result.getModel()) {
            out.addItem(new VideoEstimateResult.Item(toVideoInfo(item.getVideoLevel()), item.getLatency()));
        }
        return out;
    }
}
