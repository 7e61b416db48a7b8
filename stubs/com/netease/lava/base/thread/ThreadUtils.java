/* Stand-in for the NetEase NERTC SDK (not the vendor's code): a type of the vendor's engine, with the members its callers use. */
package com.netease.lava.base.thread;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {
    private static final Handler UI = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run(); else UI.post(runnable);
    }

    public static void runOnUiThreadBlocking(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) { runnable.run(); return; }
        CountDownLatch done = new CountDownLatch(1);
        UI.post(() -> { try { runnable.run(); } finally { done.countDown(); } });
        awaitUninterruptibly(done, Long.MAX_VALUE / 2);
    }

    /** Waits up to timeoutMs for the latch, going on through interrupts; true if it reached zero. */
    public static boolean awaitUninterruptibly(CountDownLatch latch, long timeoutMs) {
        long deadline = System.currentTimeMillis() + timeoutMs;
        boolean interrupted = false;
        try {
            while (true) {
                try {
                    return latch.await(Math.max(0, deadline - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
        } finally {
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
    }
}
