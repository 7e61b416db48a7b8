/*
 * Wraps each message with the fixed tag and hands it to one swappable ILogger, checking enable()
 * first. Only d and e are reachable through the static methods, while the default Android logger
 * also routes i and w and does nothing in setLoggerOutput.
 */
package com.torvalia.adsdk.lib.utils;

import android.util.Log;

/**
 * The SDK's log: messages go to the installed {@link ILogger}, by default Android's log under the
 * tag "PtgAdSdk".
 */
public class Logger {
    private static final String TAG = "PtgAdSdk";

    /**
     * setLogger(null) silences all output, since d and e both check for null before use.
     */
    private static ILogger logger = new AndroidLogger();

    public static void setLogger(ILogger l) {
        logger = l;
    }

    public static void d(String msg) {
        if (logger != null && logger.enable()) {
            logger.d(new LogMessage(TAG, msg));
        }
    }

    public static void e(String msg) {
        if (logger != null && logger.enable()) {
            logger.e(new LogMessage(TAG, msg));
        }
    }

    public interface ILogger {
        void d(LogMessage msg);

        void e(LogMessage msg);

        boolean enable();

        void i(LogMessage msg);

        void setLoggerOutput(Class container);

        void w(LogMessage msg);
    }

    public static class LogMessage {
        public final String tag;
        public final String msg;

        public LogMessage(String tag, String msg) {
            this.tag = tag;
            // A null message is stored as the text "null" because the Log calls receive msg.msg
            // directly.
            this.msg = msg == null ? "null" : msg;
        }
    }

    private static class AndroidLogger implements ILogger {
        @Override
        public void d(LogMessage msg) {
            Log.d(msg.tag, msg.msg);
        }

        @Override
        public void e(LogMessage msg) {
            Log.e(msg.tag, msg.msg);
        }

        @Override
        public boolean enable() {
            // Always enabled, so every d and e call reaches Log.
            return true;
        }

        @Override
        public void i(LogMessage msg) {
            Log.i(msg.tag, msg.msg);
        }

        @Override
        public void setLoggerOutput(Class container) {
        }

        @Override
        public void w(LogMessage msg) {
            Log.w(msg.tag, msg.msg);
        }
    }
}
