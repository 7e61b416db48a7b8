/*
 * Reports the outcome of initialization: success, or failure with a code and a message.
 */
package com.lantedex.api.init;

public interface UMTInitCallBack {
    void onSucc();

    void onFail(int code, String message);
}
