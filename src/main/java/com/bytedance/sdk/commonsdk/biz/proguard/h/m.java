package com.bytedance.sdk.commonsdk.biz.proguard.h;

import android.view.WindowManager;

/**
 * Window attribute helper of the one-click login pages: how a window is laid out around a
 * display cutout (callers check for Android P first).
 */
public final class m {

    private m() {
    }

    public static void a(WindowManager.LayoutParams params, int cutoutMode) {
        params.layoutInDisplayCutoutMode = cutoutMode;
    }
}
