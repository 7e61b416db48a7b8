/*
 * Callback that reports screenshot success, or failure with an error message.
 */
package com.draletro.play.api;

public interface OnScreenshotCallBack {

    public void onSuccess();

    public void onFailed(String errorMsg);
}
