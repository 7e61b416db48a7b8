/*
 * Callback told when an APK download completes, or fails with a detail object and an error code.
 */
package com.hpplay.happycast.apkdownutils;

public interface ApkDownListener {
    void onDownCompleted();

    void onDownFailed(Object object, int errcode);
}
