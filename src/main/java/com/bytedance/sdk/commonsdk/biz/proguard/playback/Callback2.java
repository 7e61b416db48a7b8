/*
 * Single-method callback whose onReady takes no arguments and returns nothing.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.playback;

public interface Callback2 {
    void onReady();
}
