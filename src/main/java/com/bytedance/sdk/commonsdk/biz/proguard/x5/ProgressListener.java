package com.bytedance.sdk.commonsdk.biz.proguard.x5;

/**
 * Upload progress of a request: bytes sent so far and the total.
 */
public interface ProgressListener<T> {
    void onProgress(T request, long currentSize, long totalSize);
}
