package com.bytedance.sdk.commonsdk.biz.proguard.x5;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;

/**
 * Result of an asynchronous request: the result on success; on failure a client-side error (I/O,
 * cancel) or an error the storage service answered, one of them set.
 */
public interface OSSCompletedCallback<T, R> {
    void onSuccess(T request, R result);

    void onFailure(T request, ClientException clientException, ServiceException serviceException);
}
