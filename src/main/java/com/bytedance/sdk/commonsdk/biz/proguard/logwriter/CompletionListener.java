/*
 * Callback with one no-argument method, invoked when some work has finished.
 */
package com.bytedance.sdk.commonsdk.biz.proguard.logwriter;

public interface CompletionListener {
    void onCompleted();
}
