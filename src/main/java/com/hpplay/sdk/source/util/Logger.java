package com.hpplay.sdk.source.util;

import com.hpplay.sdk.source.log.SourceLog;

/**
 * The SDK's logger under the name this package's callers use; the methods are SourceLog's.
 */
public class Logger extends SourceLog {

    public static void log(String tag, String msg) {
        d(tag, msg);
    }
}
