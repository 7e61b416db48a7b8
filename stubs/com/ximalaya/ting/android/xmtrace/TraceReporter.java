/* Stand-in for the Ximalaya trace SDK reporter (not the vendor's code): reports nothing, never throws. */
package com.ximalaya.ting.android.xmtrace;

import java.util.Map;

public class TraceReporter {
    private static final TraceReporter INSTANCE = new TraceReporter();

    public static TraceReporter getInstance() {
        return INSTANCE;
    }

    public void reportError(Map<String, Object> tags) {
    }
}
