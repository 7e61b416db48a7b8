/* Stand-in for the Qumeng ad SDK's trace helper (not the vendor's code): tracing is on; a trace event is
   written to logcat, as there is no trace server here, and async work runs on one background thread. */
package com.qumeng.advlib.common;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class d {
    private static final String TAG = "QmTrace";
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "qm-trace");
        thread.setDaemon(true);
        return thread;
    });

    /** Whether tracing is on. */
    public static boolean c() {
        return true;
    }

    /** Runs a task off the calling thread. */
    public static void a(Runnable task) {
        EXECUTOR.execute(task);
    }

    /** Reports one trace event with its values. */
    public static void b(Context context, String event, Map<String, String> values) {
        Log.i(TAG, event + " " + values);
    }
}
