package com.bytedance.sdk.commonsdk.biz.proguard.login2;

/**
 * Receives the stage of an SMS code request: 1 sent through the one-click SDK, 2 a captcha check
 * is needed first.
 */
public interface e {
    void a(int stage);
}
