/*
 * Not-logged-in error that always carries code 610305. Only the message may vary.
 */
package com.jaltalor.platform.sdk.exception;

/**
 * 用户未登录异常
 */
public class NotLoginException extends JaltalorException {

    public NotLoginException() {
        super(610305, "用户未登录");
    }

    public NotLoginException(String errorMessage) {
        super(610305, errorMessage);
    }
}
