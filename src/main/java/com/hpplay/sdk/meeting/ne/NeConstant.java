/*
 * Holds shared string constants for this package, returns the app ID and signature for a debug or
 * release build as LelinkConfig reports, and maps a frame rate to the NERtc enum.
 */
package com.hpplay.sdk.meeting.ne;

import com.hpplay.sdk.source.common.config.LelinkConfig;
import com.hpplay.sdk.source.log.SourceLog;
import com.netease.lava.nertc.sdk.video.NERtcEncodeConfig;

public class NeConstant {
    /**
     * LOG_TAG is a compile-time constant, so this forward use yields "Ne_NeConstant".
     */
    private static final String TAG = NeConstant.LOG_TAG + "NeConstant";
    public static final String CHAR_CHARACTER = "UTF-8";
    public static final String LOG_TAG = "Ne_";
    public static final String KEY_MEETING_EXTRA_INFO = "meeting_extra_info";
    public static final String ERROR_TYPE_PARAM_INVALID = "param invalid";

    /**
     * Logs the debug flag, then returns the debug or release value.
     */
    public static String appID() {
        SourceLog.i(TAG, "appID type is debug: " + LelinkConfig.isDebug());
        if (LelinkConfig.isDebug()) {
            return "YOUR_DEBUG_APP_ID";
        }
        return "YOUR_RELEASE_APP_ID";
    }

    public static String appSign() {
        if (LelinkConfig.isDebug()) {
            return "YOUR_DEBUG_APP_SIGN";
        }
        return "YOUR_RELEASE_APP_SIGN";
    }

    /**
     * 编码参数
     *
     * @param fps 帧率
     * @return 转换为内部协议
     */
    public static NERtcEncodeConfig.NERtcVideoFrameRate frameRateConfig(int fps) {
        // Same mapping as in MirrorController: 7, 15, 24, 30 and 60 get their own values, and any
        // other fps falls back to FPS_DEFAULT.
        NERtcEncodeConfig.NERtcVideoFrameRate frameRate = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_DEFAULT;
        switch (fps) {
            case 7:
                frameRate = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_7;
                break;

            case 15:
                frameRate = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_15;
                break;

            case 24:
                frameRate = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_24;
                break;

            case 30:
                frameRate = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_30;
                break;
            case 60:
                frameRate = NERtcEncodeConfig.NERtcVideoFrameRate.FRAME_RATE_FPS_60;
                break;
        }
        SourceLog.i(TAG, "frameRateConfig: " + frameRate);
        return frameRate;
    }

}
