/*
 * Exception that carries an integer code alongside its message. The code comes from a VerifyErr or
 * is given directly, and toString renders the pair as JSON-like text.
 */
package com.mob.secverify.exception;

public class VerifyException extends Exception{

    protected int code;

    /**
     * This constructor sets no code, so getCode returns 0 for exceptions built from a bare
     * throwable.
     */
    public VerifyException(Throwable paramThrowable) {
        super(paramThrowable);
    }

    public VerifyException(VerifyErr err) {
        super(err.getMessage());
        this.code = err.getCode();
    }

    public VerifyException(VerifyErr err, Throwable paramThrowable) {
        super(err.getMessage(), paramThrowable);
        this.code = err.getCode();
    }

    public VerifyException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public VerifyException(int code, String msg, Throwable paramThrowable) {
        super(msg, paramThrowable);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        // For code 5 and message "x" this yields {"code": 5, "message": "x"}.
        return "{\"code\": " + this.code + ", \"message\": \""+getMessage()+"\"}";
    }

}
