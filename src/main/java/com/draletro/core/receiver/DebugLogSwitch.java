package com.draletro.core.receiver;

import android.util.Log;

import com.draletro.core.common.AppDebugConfig;
import com.draletro.core.common.log.VIULogger;

/**
 * The tool receiver's debug log switch: on, every level is written and echoed to logcat; off, the
 * log is back to warnings and above.
 */
class DebugLogSwitch {

    static void setEnabled(boolean enabled) {
        AppDebugConfig.isDebug = enabled;
        VIULogger.SetLogLevel(enabled ? Log.VERBOSE : VIULogger.WARN);
    }
}
