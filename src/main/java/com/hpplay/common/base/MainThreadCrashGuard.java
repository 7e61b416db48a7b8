package com.hpplay.common.base;

import android.os.Handler;
import android.os.Looper;

import com.hpplay.common.logcollector.LePlayLog;
import com.tencent.bugly.library.Bugly;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Guards the main thread against the framework NullPointerException thrown
 * from the accessibility prefetch path.
 *
 * <p>Scope of the guard:
 * <ul>
 *   <li>Only catches NPE whose stack contains a frame of
 *       {@code AccessibilityInteractionController} whose method name starts
 *       with {@code prefetch}. All other throwables are re-thrown unchanged.
 *   <li>Runs {@link Looper#loop()} on the main thread inside an outer
 *       {@code catch(Throwable)} so that, after a swallowed prefetch NPE,
 *       the loop resumes processing messages.
 *   <li>Each swallowed NPE is forwarded to Bugly as a non-fatal.
 * </ul>
 */
public final class MainThreadCrashGuard {

    private static final String TAG = "MainThreadCrashGuard";

    private static final AtomicBoolean INSTALLED = new AtomicBoolean(false);

    private MainThreadCrashGuard() {
    }

    /**
     * Install the guard. Idempotent — second and later calls are no-ops.
     */
    public static void install() {
        // compareAndSet lets only the first caller post the loop; later calls return at once, so
        // no second nested loop is ever stacked on the main thread.
        if (!INSTALLED.compareAndSet(false, true)) {
            return;
        }
        // Posting to the main looper makes the nested Looper.loop() below run inside a main-thread
        // message, so a throwable escaping it lands in this catch instead of ending the thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Endless on purpose: each pass re-enters Looper.loop(), so after a swallowed NPE
                // the main thread goes on dispatching messages.
                while (true) {
                    try {
                        // Re-enter the main loop whenever it returns or a fault was swallowed.
                        Looper.loop();
                    } catch (Throwable t) {
                        if (!shouldSwallowPrefetchNpe(t)) {
                            // Anything other than the prefetch NPE leaves the loop and reaches the
                            // thread's normal uncaught handling.
                            rethrowUnchecked(t);
                        }
                        LePlayLog.w(TAG,
                                "swallow framework accessibility prefetch NPE: " + t);
                        reportSwallowed(t);
                    }
                }
            }
        });
    }

    /**
     * Decide if a Throwable is the framework prefetch NPE we are
     * allowed to swallow.
     */
    static boolean shouldSwallowPrefetchNpe(Throwable t) {
        return isAccessibilityPrefetchNpe(t);
    }

    /**
     * Forward the swallowed fault to Bugly so the backend records the
     * crash signature.
     */
    static void reportSwallowed(Throwable t) {
        reportNonFatal(t);
    }

    /**
     * Re-throw a checked-or-unchecked Throwable without declaring the
     * checked type.
     */
    static void rethrowUnchecked(Throwable t) {
        sneakyThrow(t);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> void sneakyThrow(Throwable t) throws T {
        // The cast to T is erased at runtime, so the same throwable, checked or not, escapes with
        // no throws clause.
        throw (T) t;
    }

    private static boolean isAccessibilityPrefetchNpe(Throwable t) {
        if (!(t instanceof NullPointerException)) {
            return false;
        }
        StackTraceElement[] trace = t.getStackTrace();
        // Any frame in the trace may match, not only the top one, and the class test is a
        // substring match.
        for (StackTraceElement e : trace) {
            String cls = e.getClassName();
            String method = e.getMethodName();
            if (cls != null
                    && cls.contains("AccessibilityInteractionController")
                    && method != null
                    && method.startsWith("prefetch")) {
                return true;
            }
        }
        return false;
    }

    private static void reportNonFatal(Throwable t) {
        try {
            Bugly.handleCatchException(
                    Thread.currentThread(),
                    t,
                    "swallowed framework a11y prefetch NPE",
                    null);
        } catch (Throwable ignored) {
            // Best-effort only; never let a report-side fault cascade.
            LePlayLog.w(TAG, "report non-fatal failed: " + ignored);
        }
    }
}
