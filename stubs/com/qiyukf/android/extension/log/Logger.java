/* Stand-in for the NetEase Qiyu customer-service SDK's logger (not the vendor's code): writes to Android's log when
 * enabled; off by default. */
package com.qiyukf.android.extension.log;

import android.util.Log;

public class Logger {
    private final String tag;
    private volatile boolean enabled;

    public Logger(String tag) {
        this.tag = tag;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void debug(String message) {
        if (enabled) {
            Log.d(tag, message);
        }
    }

    public void error(String message) {
        if (enabled) {
            Log.e(tag, message);
        }
    }
}
