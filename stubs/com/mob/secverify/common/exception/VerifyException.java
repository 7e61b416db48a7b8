/* Stand-in for the MobTech SecVerify one-click login SDK (not the vendor's code): the error handed to the app's failure callbacks. */
package com.mob.secverify.common.exception;

import com.mob.secverify.exception.VerifyErr;

public class VerifyException extends Exception {
    private final int code;

    public VerifyException(VerifyErr err) {
        super(err.getMessage());
        this.code = err.getCode();
    }

    public VerifyException(int code, String message) {
        super(message);
        this.code = code;
    }

    public VerifyException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
