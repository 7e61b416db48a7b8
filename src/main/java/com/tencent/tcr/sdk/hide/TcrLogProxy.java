/*
 * Routes SDK log calls, as a LogUtils.LogProxy, to logcat, the rotating log file and an optional
 * app-supplied TcrLogger. Logcat and file output happen only when no logger is set or fileEnabled
 * is true, and only at minLevel or above. A set logger receives every non-empty message whatever
 * minLevel is. File writes and flushes are posted to the shared LogFileWriter's handler and run on
 * its thread.
 */
package com.tencent.tcr.sdk.hide;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.tencent.component.utils.LogUtils;
import com.tencent.tcr.sdk.api.TcrLogger;

public class TcrLogProxy implements LogUtils.LogProxy {

    public TcrLogger logger;
    public boolean fileEnabled;
    public int minLevel;

    /**
     * Splits long messages by recursion into 4000-character pieces, since a single logcat entry
     * has a limited length; a 9000-character message prints as 4000, 4000 and 1000 characters.
     */
    public static void printChunked(int level, String tag, @NonNull String msg) {
        if (msg.length() > 4000) {
            Log.println(level, tag, msg.substring(0, 4000));
            printChunked(level, tag, msg.substring(4000));
        } else {
            Log.println(level, tag, msg);
        }
    }

    @Override
    public void flush() {
        final LogFileWriter writer = LogFileWriter.LogFileWriterHolder.INSTANCE;
        // The shared LogFileWriter's handler must be assigned before flush or println is called,
        // or this dereference throws NullPointerException.
        writer.handler.post(new FlushTask(writer));
    }

    @SuppressLint("LogTagMismatch")
    @Override
    public void println(int level, String tag, String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }

        // The prefix is added before both outputs, so the logger also sees "[TCR]"-prefixed tags.
        tag = "[TCR]" + tag;
        boolean check = logger == null || fileEnabled;
        if (check && minLevel <= level) {
            printChunked(level, tag, message);
            final LogFileWriter writer = LogFileWriter.LogFileWriterHolder.INSTANCE;
            writer.handler.post(new LogWriteTask(writer, level, tag, message));
        }

        if (logger != null) {
            // Levels other than the five Log constants are not forwarded to the logger.
            switch (level) {
                case Log.VERBOSE:
                    logger.v(tag, message);
                    break;
                case Log.DEBUG:
                    logger.d(tag, message);
                    break;
                case Log.INFO:
                    logger.i(tag, message);
                    break;
                case Log.WARN:
                    logger.w(tag, message);
                    break;
                case Log.ERROR:
                    logger.e(tag, message);
                    break;
                default:
                    break;
            }
        }
    }
}
