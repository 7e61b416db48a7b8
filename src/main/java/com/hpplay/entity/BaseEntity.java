package com.hpplay.entity;

/**
 * Common envelope of the server's answers: whether the call succeeded, its code and message.
 * Subclasses add their own data field.
 */
public class BaseEntity {
    public boolean success;
    public int code;
    public String message;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
