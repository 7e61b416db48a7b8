package com.bytedance.sdk.commonsdk.biz.proguard.media;

/**
 * Storage sizes for the recording page.
 */
public class VibrateRunnable {

    public static String formatFileSize(long size) {
        return CastLauncher.formatFileSize(size);
    }
}
