package com.bytedance.sdk.commonsdk.biz.proguard.uf;

/**
 * Told when a multi-touch gesture on the external-screen document wiped the drawing; the document
 * view takes it under its other name,
 * {@link com.bytedance.sdk.commonsdk.biz.proguard.playback.Callback2}.
 */
public interface a {
    void a();
}
