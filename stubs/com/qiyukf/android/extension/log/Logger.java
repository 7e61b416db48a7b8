/* Stand-in for the NetEase Qiyu customer-service SDK's logger (not the vendor's code): writes to Android's log when
 * the tag is loggable at debug level (off by default). */
package com.qiyukf.android.extension.log;

import android.util.Log;

public class Logger {
    private final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public boolean isEnabled() {
        return Log.isLoggable(tag, Log.DEBUG);
    }

    public void debug(String message) {
        if (isEnabled()) {
            Log.d(tag, message);
        }
    }

    public void error(String message) {
        Log.e(tag, message);
    }
}
