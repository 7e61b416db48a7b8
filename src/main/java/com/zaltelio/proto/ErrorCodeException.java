package com.zaltelio.proto;

public class ErrorCodeException extends Exception {
    private int errorCode;

    public int getErrorCode() {
        return errorCode;
    }

    public ErrorCodeException(String strMsg) {
        super(strMsg);
        errorCode = 30000;
    }

    public ErrorCodeException(String strMsg, String retCode) {
        super(strMsg);
        try {
            this.errorCode = Integer.parseInt(retCode);
        } catch (NumberFormatException e) {
            errorCode = 0;
        }
    }

    public ErrorCodeException(Throwable t) {
        super(t);
    }
}
