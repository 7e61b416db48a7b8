package com.bytedance.sdk.commonsdk.biz.proguard.login2;

/**
 * Receives the result of an SMS code send: event type, result code (-1 sent) and data.
 */
public interface f {
    void a(int event, int result, Object data);
}
