package com.bytedance.sdk.commonsdk.biz.proguard.dr;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The image picker's background worker: media store scans run on it one after another. */
public final class a {
    private static volatile a instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private a() {
    }

    public static a b() {
        if (instance == null) {
            synchronized (a.class) {
                if (instance == null) {
                    instance = new a();
                }
            }
        }
        return instance;
    }

    public void a(Runnable task) {
        executor.execute(task);
    }
}
