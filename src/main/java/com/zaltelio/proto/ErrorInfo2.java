package com.zaltelio.proto;

/**
 * A request's failure: the code (SDK codes such as "-9008", or an HTTP code) and its message.
 */
public class ErrorInfo2 {
    public String code;
    public String msg;

    public ErrorInfo2(String code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "ErrorInfo2{code='" + code + "', msg='" + msg + "'}";
    }
}
