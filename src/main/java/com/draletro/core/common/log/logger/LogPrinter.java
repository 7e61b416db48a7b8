/*
 * Fans log lines out to a list of adapters. Each plain line goes only to the adapters whose
 * isLoggable accepts its priority and tag, while records with fields go to every adapter's write.
 * A tag is held per thread and used up by that thread's next plain line.
 */
package com.draletro.core.common.log.logger;

import android.util.Log;

import com.draletro.core.common.log.VIULogger;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands each log line to the registered adapters. The tag set by {@link #tag} is used by the next
 * line of the same thread.
 */
public class LogPrinter {
    private static final String DEFAULT_TAG = "LightPlay";
    /**
     * Copy-on-write, so logging loops over a snapshot and adapters can be added or removed
     * meanwhile without an exception.
     */
    private final List<LogAdapter> adapters = new CopyOnWriteArrayList<>();
    private final ThreadLocal<String> localTag = new ThreadLocal<>();

    public void addAdapter(LogAdapter adapter) {
        if (adapter != null && !adapters.contains(adapter)) {
            adapters.add(adapter);
        }
    }

    public void removeAdapter(LogAdapter adapter) {
        adapters.remove(adapter);
    }

    public LogPrinter tag(String tag) {
        localTag.set(tag);
        return this;
    }

    private String takeTag() {
        String tag = localTag.get();
        // Removed on read so a tag labels one line only; write never reads or clears it.
        localTag.remove();
        return tag == null ? DEFAULT_TAG : tag;
    }

    public void verbose(String message) {
        log(Log.VERBOSE, message);
    }

    /**
     * Takes any object; null is printed as "null".
     */
    public void debug(Object message) {
        log(Log.DEBUG, String.valueOf(message));
    }

    public void info(String message) {
        log(Log.INFO, message);
    }

    public void warn(String message) {
        log(Log.WARN, message);
    }

    public void error(String message) {
        log(Log.ERROR, message);
    }

    public void exception(Throwable throwable, String message) {
        // A null message becomes empty, so only the stack text follows the newline.
        String text = message == null ? "" : message;
        if (throwable != null) {
            text = text + "\n" + VIULogger.toPrintText(throwable);
        }
        log(Log.ERROR, text);
    }

    private void log(int priority, String message) {
        String tag = takeTag();
        for (LogAdapter adapter : adapters) {
            if (adapter.isLoggable(priority, tag)) {
                adapter.log(priority, tag, message);
            }
        }
    }

    /**
     * Writes one record with its fields to every adapter; true when one of them took it.
     */
    public boolean write(int priority, int flags, String message, Map<String, String> params) {
        boolean written = false;
        for (LogAdapter adapter : adapters) {
            // Non-short-circuit OR, so every adapter is called even after one has taken the
            // record.
            written |= adapter.write(priority, flags, message, params);
        }
        return written;
    }

    public void release() {
        for (LogAdapter adapter : adapters) {
            adapter.release();
        }
        // After release the printer has no adapters until addAdapter is called again.
        adapters.clear();
    }
}
