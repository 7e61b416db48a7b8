package com.bytedance.sdk.commonsdk.biz.proguard.lifecycle;

import android.content.Context;

/**
 * Starts the app's foreground/background tracking at application start; see
 * {@link AppLifecycleTracker}.
 */
public final class b {
    public static final b a_4 = new b();

    private b() {
    }

    public void c(Context context) {
        AppLifecycleTracker.INSTANCE.init(context);
    }
}
