package com.jaltalor.platform.sdk.exception;

/**
 * An error of the platform SDK, with the code that callers tell cases apart by.
 */
public class JaltalorException extends Exception {
    private final int errorCode;
    private final String errorMessage;

    public JaltalorException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "JaltalorException{errorCode=" + errorCode + ", errorMessage='" + errorMessage + "'}";
    }
}
