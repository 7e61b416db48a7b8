package com.bytedance.sdk.commonsdk.biz.proguard.x5;

/**
 * Progress callback of a single put request.
 */
public interface OSSProgressCallback<T> extends ProgressListener<T> {
}
