/*
 * Keeps the Application and a single background thread shared by the platform. init sets both up,
 * creating a new executor when there is none or the old one was shut down. execute queues tasks on
 * that thread in order, or starts a new thread when none is available. Every method is
 * synchronized on the class, so execute never sees the executor half-swapped by init or shutdown.
 */
package com.jaltalor.platform.delegate;

import android.app.Application;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 平台的后台工作线程：初始化时创建，释放时关闭
 */
public class PlatformDelegate {
    private static Application application;
    private static ExecutorService executor;

    public static synchronized void init(Application app) {
        application = app;
        // After shutdown, a later init builds a fresh executor instead of reusing the stopped one.
        if (executor == null || executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    public static synchronized Application getApplication() {
        return application;
    }

    /**
     * Runs the task on the platform's thread; before init or after shutdown it runs on a new thread.
     */
    public static synchronized void execute(Runnable task) {
        if (executor == null || executor.isShutdown()) {
            new Thread(task, "jaltalor-platform").start();
        } else {
            executor.execute(task);
        }
    }

    public static synchronized void shutdown() {
        if (executor != null) {
            // shutdown lets queued tasks finish but takes no new ones.
            executor.shutdown();
            // Cleared so that execute falls back to a new thread and init knows to build a new
            // executor.
            executor = null;
        }
    }
}
