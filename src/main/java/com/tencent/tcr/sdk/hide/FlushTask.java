/*
 * Runnable that flushes the shared log file's PrintWriter if one is open; TcrLogProxy posts it to
 * the LogFileWriter handler.
 */
package com.tencent.tcr.sdk.hide;

public class FlushTask implements Runnable {
    public final LogFileWriter writer;

    public FlushTask(LogFileWriter writer) {
        this.writer = writer;
    }

    @Override
    public void run() {
        if (writer.writer != null) {
            writer.writer.flush();
        }
    }
}
