/*
 * Runs keyed delayed callbacks on one daemon scheduler thread, shared through a lazily built
 * singleton. Each start first cancels whatever is pending under the key, then schedules the new
 * task and records its future in pending. A task removes its own entry when it is done, and cancel
 * removes the entry and cancels the future. All callbacks share one thread, so they run one at a
 * time, and a slow callback delays every other timeout and timer.
 */
package com.draletro.core.common.timeout;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keyed one-shot timeouts and repeating timers on one timer thread. Starting a key again replaces
 * the pending one of that key; cancelling a key that is not pending does nothing.
 */
public class TimeoutManager {
    private static volatile TimeoutManager sInstance;
    private final ScheduledExecutorService scheduler;
    /**
     * Maps each key to the future last scheduled under it. The entry goes away when the one-shot
     * task starts, when a counted timer runs out, or when the key is cancelled.
     */
    private final Map<String, ScheduledFuture<?>> pending = new ConcurrentHashMap<>();

    private TimeoutManager() {
        scheduler = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "LightPlay timeout");
            // Daemon, so a pending timeout does not keep the process alive.
            t.setDaemon(true);
            return t;
        });
    }

    public static TimeoutManager getInstance() {
        if (sInstance == null) {
            synchronized (TimeoutManager.class) {
                if (sInstance == null) {
                    sInstance = new TimeoutManager();
                }
            }
        }
        return sInstance;
    }

    /** Calls back once after delayMs unless cancelled first. */
    public void startTimeout(final String key, long delayMs, final TimeoutCallback callback) {
        cancel(key);
        final ScheduledFuture<?>[] self = new ScheduledFuture<?>[1];
        // The task locks self, and self is held here while scheduling and recording, so even a
        // zero-delay task waits until self[0] is set and the future is in pending. Its
        // two-argument remove then finds the right entry. That remove also leaves in place a newer
        // future started under the same key.
        synchronized (self) {
            self[0] = scheduler.schedule(() -> {
                synchronized (self) {
                    pending.remove(key, self[0]);
                }
                // The entry was removed just before this call, so isPending is already false for
                // the key inside the callback.
                callback.onTimeout(key, System.currentTimeMillis());
            }, delayMs, TimeUnit.MILLISECONDS);
            pending.put(key, self[0]);
        }
    }

    public void cancelTimeout(String key) {
        cancel(key);
    }

    public void startTimer(String timerId, long delayMs, TimeoutCallback callback) {
        startTimeout(timerId, delayMs, callback);
    }

    public void cancelTimer(String timerId) {
        cancel(timerId);
    }

    /**
     * Calls back every intervalMs, count times, or until cancelled when count is -1.
     */
    public void schedule(final String key, long intervalMs, final int count, final TimeoutCallback callback) {
        cancel(key);
        // Example of how left counts down: with count 2, the first run leaves 1, and the second
        // leaves 0, calls back and cancels, so there are exactly two callbacks. Count 0 cancels on
        // the first run with no callback. Any negative count never stops on its own.
        final AtomicInteger left = new AtomicInteger(count);
        final ScheduledFuture<?>[] self = new ScheduledFuture<?>[1];
        synchronized (self) {
            self[0] = scheduler.scheduleAtFixedRate(() -> {
                if (count >= 0 && left.getAndDecrement() <= 0) {
                    synchronized (self) {
                        cancel(key, self[0]);
                    }
                    return;
                }
                try {
                    callback.onTimeout(key, System.currentTimeMillis());
                } catch (RuntimeException e) {
                    // a failing callback must not stop the other timers of this thread
                }
                if (count >= 0 && left.get() <= 0) {
                    synchronized (self) {
                        cancel(key, self[0]);
                    }
                }
            }, intervalMs, intervalMs, TimeUnit.MILLISECONDS);
            pending.put(key, self[0]);
        }
    }

    private void cancel(String key, ScheduledFuture<?> future) {
        if (future != null) {
            future.cancel(false);
            pending.remove(key, future);
        }
    }

    public void cancel(String key) {
        if (key == null) {
            return;
        }
        ScheduledFuture<?> future = pending.remove(key);
        if (future != null) {
            future.cancel(false);
        }
    }

    public boolean isPending(String key) {
        return key != null && pending.containsKey(key);
    }
}
