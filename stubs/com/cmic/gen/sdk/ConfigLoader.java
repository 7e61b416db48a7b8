/* Stand-in for the China Mobile (CMIC) login SDK (not the vendor's code): runs config-dependent requests on its own thread. */
package com.cmic.gen.sdk;

import android.content.Context;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ConfigLoader {
    private static ConfigLoader instance;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static synchronized ConfigLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigLoader();
        }
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
