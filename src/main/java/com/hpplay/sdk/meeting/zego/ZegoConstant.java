/*
 * Holds string constants shared by the Zego meeting code and returns the engine app ID and sign,
 * each chosen by LelinkConfig.isDebug().
 */
package com.hpplay.sdk.meeting.zego;

import com.hpplay.sdk.source.common.config.LelinkConfig;
import com.hpplay.sdk.source.log.SourceLog;

public class ZegoConstant {
    public static final String ERROR_TYPE_PARAM_INVALID = "param invalid";
    public static final String KEY_MEETING_EXTRA_INFO = "meeting_extra_info";
    public static final String CHAR_CHARACTER = "UTF-8";
    public static final String LOG_TAG = "Zego_";
    private static final String TAG = LOG_TAG + "ZegoConstant";

    /**
     * Both branches return the same value; the debug branch only adds a log line.
     */
    public static long appID() {
        if (LelinkConfig.isDebug()) {
            SourceLog.i(TAG, "appID,is debug appID");
            return 0L;
        } else {
            return 0L;
        }
    }

    /**
     * Returns one sign string for debug builds and another for the rest.
     */
    public static String appSign() {
        if (LelinkConfig.isDebug()) {
            return "YOUR_DEBUG_APP_SIGN";
        } else {
            return "YOUR_APP_SIGN";
        }
    }
}
