package com.bytedance.sdk.commonsdk.biz.proguard.ir;

import android.os.Build;
import android.os.Environment;

/**
 * Tells whether the app runs under scoped storage, where the media store's DATA paths may not be
 * readable and content URIs are used instead.
 */
public final class ScopedStorageCheck {

    private ScopedStorageCheck() {
    }

    public static boolean isScopedStorage() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy();
    }
}
