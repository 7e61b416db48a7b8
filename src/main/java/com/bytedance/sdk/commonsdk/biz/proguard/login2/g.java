package com.bytedance.sdk.commonsdk.biz.proguard.login2;

/**
 * Receives the result of a one-click login verification; see {@link VerifyCallback2}.
 */
public interface g extends VerifyCallback2 {
}
