/*
 * Reports failure with a message, or success with a target code and info text.
 */
package com.draletro.play.api;

public interface OnControlVPadCallBack {
    void onFailed( String msg);

    void onSuccess(int target, String info);
}
