package com.bytedance.sdk.commonsdk.biz.proguard.h;

import android.os.Build;
import android.view.WindowManager;

/** Window layout helpers: how a window lays out around the display cutout (API 28 and up). */
public final class m {
    private m() {
    }

    public static void a(WindowManager.LayoutParams params, int cutoutMode) {
        if (params != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params.layoutInDisplayCutoutMode = cutoutMode;
        }
    }
}
