package com.bytedance.sdk.commonsdk.biz.proguard.egl;

import org.twebrtc.EglBase;

/**
 * Creates the EGL base of the cloud-rendering client's connection, sharing the given context.
 */
public final class EglBaseFactory {

    private EglBaseFactory() {
    }

    public static EglBase create(EglBase.Context sharedContext, int[] configAttributes) {
        return EglBase.create(sharedContext, configAttributes);
    }
}
