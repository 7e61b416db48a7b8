package com.bytedance.sdk.commonsdk.biz.proguard.login2;

/**
 * Receives an event type, a result code and an untyped payload.
 */
public interface ResultCallback {
    void onResult(int eventType, int resultCode, Object object);
}
