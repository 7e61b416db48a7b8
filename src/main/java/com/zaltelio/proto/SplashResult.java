/*
 * Splash ad result that adds a success flag and an error code.
 */
package com.zaltelio.proto;

public class SplashResult<T> extends AdResult<T> {

    public boolean success;

    /**
     * 广告失败时的错误码
     */
    public int errorCode;
}
