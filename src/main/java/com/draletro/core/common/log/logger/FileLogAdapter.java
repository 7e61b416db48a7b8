/*
 * Writes log records as text lines into one file per day under the configured directory, reopening
 * the file for each line. The plain log path and the field-carrying write path both end in one
 * synchronized append. Expired files are swept only in the constructor.
 */
package com.draletro.core.common.log.logger;

import android.text.TextUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * Appends log records to one file a day under the configured path ("lightplay_yyyyMMdd.log"). A
 * file over maxBytes MB is started anew, and files older than maxTime days are deleted when the
 * adapter starts.
 */
public class FileLogAdapter implements LogAdapter {
    private static final long DAY_MS = 86400000L;
    private final FileLogConfig config;
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.US);

    public FileLogAdapter(FileLogConfig config) {
        this.config = config;
        deleteExpired();
    }

    private void deleteExpired() {
        if (TextUtils.isEmpty(config.logPath)) {
            return;
        }
        File[] files = new File(config.logPath).listFiles();
        if (files == null) {
            return;
        }
        // maxTime is widened to long by the multiply, so 7 days puts the cutoff 604800000 ms back
        // without int overflow.
        long oldest = System.currentTimeMillis() - config.maxTime * DAY_MS;
        for (File f : files) {
            // Any file with this prefix counts, whatever its extension.
            if (f.getName().startsWith("lightplay_") && f.lastModified() < oldest) {
                f.delete();
            }
        }
    }

    @Override
    public void log(int priority, String tag, String message) {
        // Priority is dropped here; the line is just the tag, a space and the message.
        append(tag + " " + message);
    }

    @Override
    public boolean isLoggable(int priority, String tag) {
        return !TextUtils.isEmpty(config.logPath);
    }

    @Override
    public boolean write(int priority, int flags, String message, Map<String, String> params) {
        StringBuilder line = new StringBuilder();
        if (params != null) {
            // Locked on the map itself, so a writer holding the same lock cannot change it during
            // the loop.
            synchronized (params) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    line.append(e.getKey()).append('=').append(e.getValue()).append(' ');
                }
            }
        }
        // For example, params {uid=5} with priority 4 and message "hi" give "uid=5 Level=4
        // Msg=hi".
        line.append("Level=").append(priority).append(" Msg=").append(message);
        return append(line.toString());
    }

    /**
     * Synchronized because the shared SimpleDateFormat is not thread-safe and concurrent lines
     * would interleave in the file.
     */
    private synchronized boolean append(String line) {
        if (TextUtils.isEmpty(config.logPath)) {
            return false;
        }
        File dir = new File(config.logPath);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File file = new File(dir, "lightplay_" + dayFormat.format(new Date()) + ".log");
        // A missing file has length 0 and is created. With maxBytes 1, a file already 1048576
        // bytes or larger is truncated and restarts with this line.
        boolean append = file.length() < config.maxBytes * 1048576L;
        try (FileWriter writer = new FileWriter(file, append)) {
            writer.write(line);
            writer.write('\n');
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void release() {
    }
}
