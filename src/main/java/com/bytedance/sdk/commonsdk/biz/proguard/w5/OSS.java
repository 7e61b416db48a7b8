package com.bytedance.sdk.commonsdk.biz.proguard.w5;

import com.bytedance.sdk.commonsdk.biz.proguard.b6.OSSAsyncTask;
import com.bytedance.sdk.commonsdk.biz.proguard.c6.OSSRequest;
import com.bytedance.sdk.commonsdk.biz.proguard.c6.OSSResult;
import com.bytedance.sdk.commonsdk.biz.proguard.x5.OSSCompletedCallback;

/**
 * Object storage client.
 */
public interface OSS {
    /** Uploads the request's file asynchronously; the callback gets the result or the error. */
    <T extends OSSRequest, R extends OSSResult> OSSAsyncTask<R> asyncPutObject(T request, OSSCompletedCallback<T, R> callback);
}
