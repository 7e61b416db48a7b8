/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): the error of the no-UI verification API. */
package com.mob.secverify.pure.exception;

public class VerifyException extends Exception {
    private final int code;

    public VerifyException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
