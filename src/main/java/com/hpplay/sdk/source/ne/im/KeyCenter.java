/*
 * Returns the NIM app key, choosing the debug key when LelinkConfig.isDebug() is true and the
 * release key otherwise, and logs which mode is in effect.
 */
package com.hpplay.sdk.source.ne.im;

import com.hpplay.sdk.source.common.config.LelinkConfig;
import com.hpplay.sdk.source.log.SourceLog;

public class KeyCenter {
    private static final String TAG = "NeIM_KeyCenter";

    public static String getAppKey() {
        SourceLog.i(TAG, "appKey type is debug: " + LelinkConfig.isDebug());
        if (LelinkConfig.isDebug()) {
            return "YOUR_NIM_DEBUG_APP_KEY";
        }
        return "YOUR_NIM_APP_KEY";
    }
}
