package com.draletro.core.receiver;

import android.util.Log;

import com.draletro.core.common.log.VIULogger;
import com.draletro.core.datacenter.DataCenter;

/**
 * The input event log: lines are written only while the tool receiver has switched it on
 * ("android.lightplay.inputevent_log_open").
 */
public class InputEventLog {

    public static void log(String tag, String msg) {
        if (DataCenter.getInstance().getDebugConfig().isInputEventLogEnabled()) {
            VIULogger.water(Log.INFO, tag, msg);
        }
    }
}
