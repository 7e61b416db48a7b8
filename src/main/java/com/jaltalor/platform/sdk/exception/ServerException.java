/*
 * Server error with the fixed code 610561 and a message supplied by the caller.
 */
package com.jaltalor.platform.sdk.exception;

/**
 * 服务器异常
 */
public class ServerException extends JaltalorException {
    public ServerException(String errorMessage) {
        super(610561, errorMessage);
    }
}
