package com.torvalia.adsdk.lib.utils.inner;

import com.torvalia.adsdk.lib.utils.ThreadUtils;

/**
 * Stand-in for the ad SDK's loader of its updatable inner module (not the maker's code): no inner
 * module is at hand, so every lookup answers null, on the main thread, and the callers use their
 * built-in classes.
 */
public class InnerManager {

    public static void get(String className, final ILoadCallback<Class<?>> callback) {
        if (callback == null) {
            return;
        }
        ThreadUtils.runMain(new Runnable() {
            @Override
            public void run() {
                callback.onLoad(null);
            }
        });
    }
}
