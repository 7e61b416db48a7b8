/*
 * Formats one log line and appends it to the shared LogFileWriter, rotating files along the way.
 * Each run trims old files when external storage is low, closes the writer once the current file
 * reaches 20 MiB, opens a writer if none is open, and then writes the line. It replaces the
 * writer's writer and currentFile fields, so runs belong on the LogFileWriter handler thread.
 */
package com.tencent.tcr.sdk.hide;

import android.os.Process;
import android.util.Log;

import com.tencent.component.utils.StorageUtils;

import java.io.IOException;

public class LogWriteTask implements Runnable {
    public final LogFileWriter writer;
    public final String tag;
    public final int level;
    public final String message;

    public LogWriteTask(LogFileWriter writer, int level, String tag, String message) {
        this.writer = writer;
        this.level = level;
        this.tag = tag;
        this.message = message;
    }

    @Override
    public void run() {
        // A level outside VERBOSE to ERROR leaves letter at 0, so the line carries a NUL character
        // in the level slot.
        int letter = 0;
        switch (level) {
            case Log.VERBOSE:
                letter = 'V';
                break;
            case Log.DEBUG:
                letter = 'D';
                break;
            case Log.INFO:
                letter = 'I';
                break;
            case Log.WARN:
                letter = 'W';
                break;
            case Log.ERROR:
                letter = 'E';
                break;
            default:
                break;
        }

        // Line layout: timestamp, level letter, pid, tid, tag and trimmed message, separated by
        // spaces and ending in a newline, e.g. "<time> I 1234 1240 [TCR]Net connected".
        String text = LogFileWriter.DATE_FORMAT.format(System.currentTimeMillis())
                + " " + (char) letter + " " + Process.myPid() + " " + Process.myTid() + " " + tag + " " + message.trim() + '\n';

        // if disk space not enough, remote a old file
        if (StorageUtils.getExternalRemaining() < 300 * 1024 * 1024) {
            writer.removeOldFiles(writer.getLogDir(), 1);
        }

        // currentFile is set whenever writer is non-null, because createWriter assigns the file
        // before it opens the writer.
        if (writer.writer != null && writer.currentFile.length() >= 20 * 1024 * 1024) {
            writer.writer.flush();
            writer.writer.close();
            writer.writer = null;
        }

        try {
            if (writer.writer == null) {
                writer.createWriter();
            }
        } catch (IOException e) {
            Log.e("LogFileWriter", "createWriter failed： " + e);
        }

        // If createWriter failed or returned early, this line is dropped.
        if (writer.writer != null) {
            writer.writer.write(text);
        }
    }
}
