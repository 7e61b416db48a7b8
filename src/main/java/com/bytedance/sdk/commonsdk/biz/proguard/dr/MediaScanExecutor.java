/*
 * Holds one single-thread executor for the process, so scans never overlap and run in the order
 * they are submitted. getInstance creates it lazily, using double-checked locking on a volatile
 * field so that every thread sees a fully built instance.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.dr;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The image picker's background worker: media store scans run on it one after another. */
public final class MediaScanExecutor {
    private static volatile MediaScanExecutor instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private MediaScanExecutor() {
    }

    public static MediaScanExecutor getInstance() {
        if (instance == null) {
            synchronized (MediaScanExecutor.class) {
                if (instance == null) {
                    instance = new MediaScanExecutor();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable task) {
        // Tasks queue behind each other, so one slow scan delays every later one.
        executor.execute(task);
    }
}
