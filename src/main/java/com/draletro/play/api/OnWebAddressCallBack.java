/*
 * Callback that delivers a web address string on success, or an error message.
 */
package com.draletro.play.api;

public interface OnWebAddressCallBack {

    void onSuccess(String webAddress);

    void onFailed(String errMsg);
}
