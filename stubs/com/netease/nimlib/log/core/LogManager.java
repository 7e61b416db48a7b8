/* Stand-in for the NetEase NIM messaging SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.nimlib.log.core;

import android.util.Log;

/** Writes to the Android log at or above the configured level; released, it writes nothing. */
public class LogManager {
    public interface LogListener {
    }

    private static final LogManager sInstance = new LogManager();

    private volatile int mLogLevel = Log.VERBOSE;
    private volatile boolean mReleased;

    public static LogManager getInstance() {
        return sInstance;
    }

    public void configure(String publicPubKey, String publicPubID, int logLevel, int serverPort, int maxFileCount,
                          boolean cacheLogBeforeServerConnected, LogListener logListener) {
        mLogLevel = logLevel;
        mReleased = false;
    }

    public void release() {
        mReleased = true;
    }

    private void log(int level, String tag, String msg, Throwable tr) {
        if (mReleased || level < mLogLevel) {
            return;
        }
        Log.println(level, tag, tr == null ? msg : msg + '\n' + Log.getStackTraceString(tr));
    }

    public void verbose(String tag, String msg) {
        log(Log.VERBOSE, tag, msg, null);
    }

    public void verbose(String tag, String msg, Throwable tr) {
        log(Log.VERBOSE, tag, msg, tr);
    }

    public void debug(String tag, String msg) {
        log(Log.DEBUG, tag, msg, null);
    }

    public void debug(String tag, String msg, Throwable tr) {
        log(Log.DEBUG, tag, msg, tr);
    }

    public void trace(String tag, String msg) {
        log(Log.DEBUG, tag, msg, null);
    }

    public void info(String tag, String msg) {
        log(Log.INFO, tag, msg, null);
    }

    public void info(String tag, String msg, Throwable tr) {
        log(Log.INFO, tag, msg, tr);
    }

    public void warn(String tag, String msg) {
        log(Log.WARN, tag, msg, null);
    }

    public void warn(String tag, String msg, Throwable tr) {
        log(Log.WARN, tag, msg, tr);
    }
}
