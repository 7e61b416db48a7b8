/*
 * Contract for a log sink: plain log, priority filter, structured write with flags and params, and
 * release.
 */
package com.draletro.core.common.log.logger;

import java.util.Map;

public interface LogAdapter {
    void log(int priority, String tag, String message);

    boolean isLoggable(int priority, String tag);

    boolean write(int priority, int flags, String message, Map<String, String> params);

    void release();
}
