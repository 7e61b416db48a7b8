/*
 * Callback that delivers a string result on success, or an error message on failure.
 */
package com.draletro.play.api;

public interface OnResultCallBack {

    void onSuccess(String data);

    void onFailed(String errMsg);
}
