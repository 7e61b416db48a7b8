/*
 * Callback pair that reports whether a game restart succeeded or failed with a message.
 */
package com.draletro.play.api;

public interface OnRestartGameCallBack {
    void onSuccess();
    void onFailed(String msg);
}
