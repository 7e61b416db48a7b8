package com.draletro.play.utils;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The one thread that writes the log, so that records keep the order of their calls.
 */
public class LogExecutors {
    private static volatile ExecutorService sExecutor;

    public static Executor get() {
        if (sExecutor == null) {
            synchronized (LogExecutors.class) {
                if (sExecutor == null) {
                    sExecutor = Executors.newSingleThreadExecutor(r -> {
                        Thread t = new Thread(r, "LightPlay log");
                        t.setDaemon(true);
                        return t;
                    });
                }
            }
        }
        return sExecutor;
    }
}
