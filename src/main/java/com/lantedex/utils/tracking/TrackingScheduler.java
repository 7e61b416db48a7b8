/*
 * Runs tracking work on one daemon thread, so flushes run one after another and never keep the
 * process alive. The enabled flag gates both one-off and periodic tasks.
 */
package com.lantedex.utils.tracking;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 采集的后台调度（单线程）；关闭时不再接受任务。
 */
public class TrackingScheduler {
    private static final TrackingScheduler INSTANCE = new TrackingScheduler();

    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread thread = new Thread(r, "LanteDex.TrackingScheduler");
        thread.setDaemon(true);
        return thread;
    });
    private volatile boolean enabled = true;

    public static TrackingScheduler getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void execute(Runnable task) {
        // Tasks submitted while disabled are dropped, not queued for later.
        if (enabled) {
            executor.execute(task);
        }
    }

    public ScheduledFuture<?> scheduleAtFixedRate(Runnable task, long periodMillis) {
        return executor.scheduleAtFixedRate(() -> {
            // The schedule keeps running while disabled and only skips runs. If a run throws, the
            // executor cancels all later runs.
            if (enabled) {
                task.run();
            }
        }, periodMillis, periodMillis, TimeUnit.MILLISECONDS);
    }
}
