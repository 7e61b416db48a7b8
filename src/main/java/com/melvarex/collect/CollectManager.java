package com.melvarex.collect;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * Runs the collectors: they all work on one collect thread, whose handler loaders receive their
 * scan results on.
 */
public class CollectManager {
    private static volatile CollectManager instance;
    private final Handler collectHandler;

    private CollectManager() {
        HandlerThread thread = new HandlerThread("SWCollect");
        thread.start();
        collectHandler = new Handler(thread.getLooper());
    }

    /** The manager that collections report their completion to. */
    public static CollectManager onCollectDone() {
        if (instance == null) {
            synchronized (CollectManager.class) {
                if (instance == null) {
                    instance = new CollectManager();
                }
            }
        }
        return instance;
    }

    public Handler getCollectHandler() {
        return collectHandler;
    }
}
