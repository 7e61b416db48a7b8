package com.jaltalor.rxcore;

/**
 * A bus message: a code that observers select by, and an optional payload.
 */
public class RxMessage {
    private final int code;
    private final Object object;

    public RxMessage(int code, Object object) {
        this.code = code;
        this.object = object;
    }

    public int getCode() {
        return code;
    }

    public Object getObject() {
        return object;
    }
}
