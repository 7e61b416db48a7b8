package com.bytedance.sdk.commonsdk.biz.proguard.uf;

/**
 * Told when a multi-touch gesture on the external-screen document wiped the drawing.
 */
public interface a {
    void a();
}
