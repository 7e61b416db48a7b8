/*
 * Routes all logging either to an external LoggerAdapter registered with setLogger or, if none is
 * set, to android.util.Log at the matching level. getLoggerAdapter hands out an adapter that
 * applies the same routing by LogLevel, so code that expects a LoggerAdapter gets identical
 * behaviour. The external adapter is read on every call, so setLogger takes effect at once.
 */
package com.aliyun.wuying.aspsdk.utils;

import android.util.Log;

import com.aliyun.wuying.aspsdk.aspengine.LogLevel;
import com.aliyun.wuying.aspsdk.aspengine.LoggerAdapter;

public class LogUtil {
    /**
     * The default branch means any level not listed is logged at info level when falling back to
     * android.util.Log.
     */
    private static LoggerAdapter mLogger = new LoggerAdapter() {
        @Override
        public void onLogMessage(String tag, String msg, LogLevel level) {
            // The adapter is checked at call time rather than when the anonymous class is created,
            // so a logger set later is still used.
            if (mOutLoggerAdapter != null) {
                mOutLoggerAdapter.onLogMessage(tag, msg, level);
            } else {
                switch (level) {
                    case LOG_LEVEL_DEBUG:
                        Log.d(tag, msg);
                        break;
                    case LOG_LEVEL_INFO:
                        Log.i(tag, msg);
                        break;
                    case LOG_LEVEL_WARNING:
                        Log.w(tag, msg);
                        break;
                    case LOG_LEVEL_ERROR:
                        Log.e(tag, msg);
                        break;
                    default:
                        Log.i(tag, msg);
                }
            }
        }
    };
    private static LoggerAdapter mOutLoggerAdapter;

    public static void d(String tag, String msg) {
        if (mOutLoggerAdapter != null) {
            mOutLoggerAdapter.onLogMessage(tag, msg, LogLevel.LOG_LEVEL_DEBUG);
        } else {
            Log.d(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (mOutLoggerAdapter != null) {
            mOutLoggerAdapter.onLogMessage(tag, msg, LogLevel.LOG_LEVEL_ERROR);
        } else {
            Log.e(tag, msg);
        }
    }

    public static LoggerAdapter getLoggerAdapter() {
        return mLogger;
    }

    public static void i(String tag, String msg) {
        if (mOutLoggerAdapter != null) {
            mOutLoggerAdapter.onLogMessage(tag, msg, LogLevel.LOG_LEVEL_INFO);
        } else {
            Log.i(tag, msg);
        }
    }

    /**
     * Passing null returns every later call to android.util.Log.
     */
    public static void setLogger(LoggerAdapter adapter) {
        mOutLoggerAdapter = adapter;
    }

    /**
     * An external adapter receives verbose messages at DEBUG level. Only the android.util.Log
     * fallback logs them as verbose.
     */
    public static void v(String tag, String msg) {
        if (mOutLoggerAdapter != null) {
            mOutLoggerAdapter.onLogMessage(tag, msg, LogLevel.LOG_LEVEL_DEBUG);
        } else {
            Log.v(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (mOutLoggerAdapter != null) {
            mOutLoggerAdapter.onLogMessage(tag, msg, LogLevel.LOG_LEVEL_WARNING);
        } else {
            Log.w(tag, msg);
        }
    }
}
