/* Stand-in for the NetEase Qiyu customer-service SDK (not the vendor's code): the result of an SDK request: 200 is success. */
package com.qiyukf.nimlib.sdk;

public abstract class RequestCallbackWrapper<T> {
    public abstract void onResult(int code, T result, Throwable exception);
}
