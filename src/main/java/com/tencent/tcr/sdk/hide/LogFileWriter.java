/*
 * Writes log lines to rotating .log files in a subdirectory of the app's external files directory.
 * createWriter finds that directory through getLogDir and trims old files with removeOldFiles. It
 * then reopens the newest file, or starts a new one, with an appending PrintWriter whose first
 * lines list the Build fields. LogWriteTask and FlushTask work on the single instance from
 * LogFileWriterHolder and are posted to its handler, so file access and rotation happen on that
 * handler's thread. context, logTag, subDir, filePrefix and handler are assigned from outside;
 * with a null context no file is ever opened.
 */
package com.tencent.tcr.sdk.hide;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tencent.component.utils.LogUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class LogFileWriter {

    /**
     * Timestamp format shared by every line that LogWriteTask writes.
     */
    @SuppressLint("SimpleDateFormat")
    public final static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    /**
     * Number of .log files kept when logTag is loggable at DEBUG; otherwise DEFAULT_LOG_COUNT
     * applies.
     */
    private static final int LEGACY_LOG_COUNT = 10;
    private static final int DEFAULT_LOG_COUNT = 2;

    /**
     * Lazy-holder singleton: INSTANCE is built when this nested class is first loaded.
     */
    public static class LogFileWriterHolder {
        @SuppressLint("StaticFieldLeak")
        public static final LogFileWriter INSTANCE = new LogFileWriter();
    }

    public Context context;
    public String logTag;
    public String subDir;
    public String filePrefix;
    /**
     * Target for posted LogWriteTask and FlushTask runs; a Handler delivers them one after another
     * on its Looper thread, which serializes access to writer and currentFile.
     */
    public Handler handler;

    public File currentFile;
    /**
     * Null until createWriter succeeds; LogWriteTask closes it and sets it back to null once the
     * current file reaches 20 MiB.
     */
    @Nullable
    public volatile PrintWriter writer;

    /**
     * a dir contains log files
     */
    @Nullable
    public final File getLogDir() {
        String tip = "";
        if (context == null) {
            tip = "Context is null!!";
        } else if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            String parentDir = context.getExternalFilesDir(null).getAbsolutePath() + File.separator + subDir;
            Log.d("LogFileWriter", "parentDir is " + parentDir);
            File dir = new File(parentDir);
            // mkdir creates only the last path level, so a subDir containing a separator needs its
            // parent to exist already.
            if (!dir.exists() && !dir.mkdir()) {
                return null;
            }
            return dir;
        } else {
            tip = "SDCard unavailable!!";
        }
        Log.e("LogFileWriter", tip);
        return null;
    }

    /**
     * Deletes the oldest .log files so that at most validCount remain. Names are sorted as
     * strings, and files made by createWriter start with a yyyyMMdd_HHmmss stamp, so string order
     * is time order. Example: six files with validCount 1 delete the first five names. A null
     * directory, or a listing no longer than validCount, deletes nothing; a failed delete is only
     * logged.
     */
    public final void removeOldFiles(File parentDir, int validCount) {
        if (parentDir == null) {
            Log.e("LogFileWriter", "failed to remote log files, parent dir is not exists.");
            return;
        }
        String[] logFiles = parentDir.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, @NonNull String name) {
                return name.endsWith(".log");
            }
        });

        if (logFiles == null || logFiles.length <= validCount) {
            return;
        }

        Arrays.sort(logFiles);
        for (int i = 0; i < logFiles.length - validCount; ++i) {
            File file = new File(parentDir.getAbsolutePath() + File.separator + logFiles[i]);
            Log.d("LogFileWriter", "delete file:" + file + (file.delete() ? "success!" : " failed!"));
        }
    }

    public final void createWriter() throws IOException {
        File parentDir = getLogDir();
        if (parentDir == null) {
            Log.e("LogFileWriter", "parent dir is not exists.");
            return;
        }

        // if tag is loggable, max count is 10, else is 2
        int maxCount = Log.isLoggable(logTag, Log.DEBUG) ? LEGACY_LOG_COUNT : DEFAULT_LOG_COUNT;
        // Keeping maxCount - 1 files leaves room for a possibly new file, so the directory ends
        // with at most maxCount (10 or 2) of the files this class creates.
        removeOldFiles(parentDir, maxCount - 1);// remove extra file

        String[] logFiles = parentDir.list(new FilenameFilter() {
            @Override
            public boolean accept(File dir, @NonNull String name) {
                return name.endsWith(".log");
            }
        });

        // continue with the newest log file
        if (logFiles != null && logFiles.length >= 1) {
            // Sorts the names so the last one is the newest.
            Arrays.sort(logFiles);
            String filename = logFiles[logFiles.length - 1];
            currentFile = new File(parentDir, filename);
        }

        // if log file size over 20 M, create a new one
        // if log file not exists, create a new one too
        if (logFiles == null || logFiles.length < 1 || currentFile.length() >= 20 * 1024 * 1024) {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH);
            String fileName = format.format(new Date()) + "_" + filePrefix + ".log";
            currentFile = new File(parentDir, fileName);
            // createNewFile returns false when the name already exists, for example a second file
            // within the same second, and writer then stays null.
            if (!currentFile.createNewFile()) {
                Log.e("LogFileWriter", "create log file failed， cannot create writer.");
                return;
            }
        }

        // Append mode, so reopening the newest file continues after its existing content.
        writer = new PrintWriter(new BufferedWriter(new FileWriter(currentFile, true)));
        StringBuilder sb = new StringBuilder();
        // Every new writer starts with one name, tab, value line per non-null declared field of
        // Build, read by reflection. The writer is buffered, so this text reaches disk on a later
        // flush or close.
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            field.setAccessible(true);
            Object value = null;
            try {
                value = field.get(null);
            } catch (IllegalAccessException e) {
                LogUtils.w("SystemUtil", "sysInfo() e:" + e.getMessage());
            }

            if (value != null) {
                sb.append(field.getName()).append("\t").append(value).append("\n");
            }
        }

        writer.write(sb.toString());
    }
}
