package com.draletro.adapter.xrtc.base.util;

import android.util.Log;

import com.draletro.adapter.contract.RtcLogContract;
import com.draletro.core.common.log.VIULogger;

/**
 * Log of the RTC render side, written while the RTC log is switched on.
 */
public class RtcLogger {

    public static void debug(String tag, String msg) {
        if (RtcLogContract.isRtcLogEnabled()) {
            VIULogger.water(Log.DEBUG, tag, msg);
        }
    }
}
